/*
 * Supplies one province to a picker: the picker shows getPickerViewText, and each city with its
 * area list gives the lower levels.
 */
package com.wellenix.main.activity.my.adress.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 说明：省市区选择的一个省（assets/province.json 的一项）：省名和它的城市，每个城市带它的区县
 */
public class PickerCityAddressBean implements IPickerViewData {
    private String name;
    /**
     * There are no setters, so this list and the city fields are only filled by reflection-based
     * parsing. The list is null if the entry has no city key.
     */
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    /** 选择器上显示省名 */
    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * City entry; it does not implement IPickerViewData, so its text comes from getName.
     */
    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
