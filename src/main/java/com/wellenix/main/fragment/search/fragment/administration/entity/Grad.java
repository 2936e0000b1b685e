/*
 * Pairs a menu option's shown name with its id; SingleListFilterView displays the name and reports
 * it when the option is picked.
 */
package com.wellenix.main.fragment.search.fragment.administration.entity;

/**
 * 说明：筛选菜单的一个选项：显示的名称 gradName 与它的 id
 */
public class Grad {
    private String id;
    private String gradName;

    public Grad() {
    }

    /**
     * Takes the name first and the id second, the reverse of the field order.
     */
    public Grad(String gradName, String id) {
        this.gradName = gradName;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGradName() {
        return gradName;
    }

    public void setGradName(String gradName) {
        this.gradName = gradName;
    }
}
