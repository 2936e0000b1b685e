/*
 * One product category node. children carries the sub-categories as a JSON string, and child holds
 * the parsed list that HomeAdapter reads: it shows child when non-empty, otherwise the category
 * itself. Nothing in this class parses children into child, so child stays null until set.
 */
package com.wellenix.shop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 说明：商品分类（一级分类带它的子分类）
 */
public class ShopTypeBean implements Serializable {
    private String pid;
    // 分类编码
    private String productTypeCode;
    // 分类名称
    private String productTypeName;
    // 子分类（ShopTypeBean 的 JSON 数组）
    private String children;
    // 解析后的子分类
    private List<ShopTypeBean> child;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * HomeAdapter sends this code as the "productType" extra when a category cell is tapped.
     */
    public String getProductTypeCode() {
        return productTypeCode;
    }

    public void setProductTypeCode(String productTypeCode) {
        this.productTypeCode = productTypeCode;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public String getChildren() {
        return children;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    /**
     * May be null; HomeAdapter treats null and empty the same way.
     */
    public List<ShopTypeBean> getChild() {
        return child;
    }

    public void setChild(List<ShopTypeBean> child) {
        this.child = child;
    }
}
