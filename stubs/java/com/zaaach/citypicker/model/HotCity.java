// Stand-in for CityPicker's hot city (com.zaaach.citypicker, a modified copy; not served): a city of the 热门城市 row.
package com.zaaach.citypicker.model;

public class HotCity extends City {
    public HotCity(String name, String province, String code) {
        super(name, province, "热门城市", code);
    }
}
