// Stand-in for AMap's district search query (see DistrictSearch): the keyword to look up.
package com.amap.api.services.district;

public class DistrictSearchQuery {
    private String keywords = "";
    private boolean showBoundary;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /** Boundaries are not kept by the stand-in; the flag is only remembered. */
    public void setShowBoundary(boolean showBoundary) {
        this.showBoundary = showBoundary;
    }
}
