// Stand-in for AMap's district search result (see DistrictSearch): the districts found.
package com.amap.api.services.district;

import java.util.ArrayList;

public class DistrictResult {
    private final ArrayList<DistrictItem> district = new ArrayList<>();

    public ArrayList<DistrictItem> getDistrict() {
        return district;
    }
}
