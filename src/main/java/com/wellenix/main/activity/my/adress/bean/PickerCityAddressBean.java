package com.wellenix.main.activity.my.adress.bean;

import java.util.List;

/**
 * Shell so that AddAdressActivity compiles on branch issue10a; the address developer's (issue10b)
 * PickerCityAddressBean replaces it.
 */
public class PickerCityAddressBean {
    private String name;
    private List<CityBean> city;

    public String getPickerViewText() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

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
