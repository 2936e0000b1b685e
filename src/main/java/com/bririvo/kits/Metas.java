/*
 * Holds the manifest settings and, when a NetWorkCfg class name is set, lets an instance of that
 * class supply the API URL, the image URL and the success status code. The getters consult
 * netCfgClass() on every call and fall back to the stored values when it returns null.
 */
package com.bririvo.kits;

import com.bririvo.net.NetWorkCfg;

public class Metas {
    private String apiUrl;
    private String appKey;
    private String imageUrl;
    private String netCfgClass;
    private NetWorkCfg netWorkCfg;
    private String updateUrl;

    public void setNetCfgClass(String netCfgClass) {
        this.netCfgClass = netCfgClass;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    private boolean debugModel = false;

    public boolean isDebugModel() {
        return debugModel;
    }

    public void setDebugModel(boolean debugModel) {
        this.debugModel = debugModel;
    }

    /**
     * Returns the cached instance, or creates one by reflection from the stored class name and
     * caches it. A class that is not a NetWorkCfg clears the name, so later calls return null
     * without trying again. A reflection failure keeps the name, so this call returns null and the
     * next call tries again.
     */
    public NetWorkCfg netCfgClass() {
        NetWorkCfg cfg = null;
        if (netCfgClass != null) {
            if (netWorkCfg != null) {
                cfg = netWorkCfg;
            } else {
                try {
                    Object cfginstance = Class.forName(netCfgClass).newInstance();
                    if (cfginstance instanceof NetWorkCfg) {
                        netWorkCfg = (NetWorkCfg) cfginstance;
                        return netWorkCfg;
                    }
                    netCfgClass = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cfg = netWorkCfg;
            }
        }
        return cfg;
    }

    public String getApiUrl() {
        return netCfgClass() != null ? netCfgClass().baseUrl() : apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getImageUrl() {
        return netCfgClass() != null ? netCfgClass().imageUrl() : imageUrl;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAppKey() {
        return appKey;
    }
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Uses the config's value only when it is non-empty; a config returning "" or null, or no
     * config at all, gives "200".
     */
    public String getSuccStatusCode() {
        if (netCfgClass() != null) {
            String s = netCfgClass().sucStatus();
            if (s != null && s.length() > 0) {
                return s;
            }
        }
        return "200";
    }
}
