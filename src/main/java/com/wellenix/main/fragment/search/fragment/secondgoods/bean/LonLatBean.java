/*
 * Holds an address with its longitude and latitude. Being Serializable lets it travel as an Intent
 * extra, and because it has no setters its values are fixed once it is built.
 */
package com.wellenix.main.fragment.search.fragment.secondgoods.bean;

import java.io.Serializable;

/**
 * 说明：选好的地址和它的经纬度，由地址选择页作为 "data" 交回
 */
public class LonLatBean implements Serializable {
    private String adress;
    /**
     * A boxed Double; the address screen passes 0.0 for both coordinates when no position is
     * known.
     */
    private Double lon;
    private Double lat;

    public LonLatBean(String adress, Double lon, Double lat) {
        this.adress = adress;
        this.lon = lon;
        this.lat = lat;
    }

    public String getAdress() {
        return adress;
    }

    public Double getLon() {
        return lon;
    }

    public Double getLat() {
        return lat;
    }
}
