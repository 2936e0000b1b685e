// Stand-in for AMap's district (see DistrictSearch): its name and its sub-districts.
package com.amap.api.services.district;

import java.util.ArrayList;
import java.util.List;

public class DistrictItem {
    private final String name;
    private final List<DistrictItem> subDistrict = new ArrayList<>();

    DistrictItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<DistrictItem> getSubDistrict() {
        return subDistrict;
    }
}
