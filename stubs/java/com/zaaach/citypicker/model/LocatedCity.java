// Stand-in for CityPicker's located city (com.zaaach.citypicker, a modified copy; not served): the city the host located.
package com.zaaach.citypicker.model;

public class LocatedCity extends City {
    public LocatedCity(String name, String province, String code) {
        super(name, province, "定位城市", code);
    }
}
