/*
 * Plain mutable holder for one city entry, pairing a name with its city code; the setters do no
 * checks.
 */
package com.wellenix.main.fragment.home.bean;

/**
 * 说明：城市表（assets/city.txt）的一项：城市名与城市编码（电话区号）
 */
public class HomeCity {
    private String name;
    private String citycode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }
}
