/*
 * Reads API, image, update and key settings from the application's manifest meta-data and exposes
 * them through static accessors. Each accessor calls init, which builds a throwaway Apps and runs
 * config. config loads only while the shared appMetas is still null, so the first accessor call
 * pays for the package-manager lookup and later calls reuse the cached Metas. The lookup goes
 * through the static context held by AppConfig.
 */
package com.bririvo.kits;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bririvo.AppConfig;

public class Apps {

    /**
     * Shared by every accessor; the shown code assigns it only when it is null, so it is loaded
     * once.
     */
    public static Metas appMetas;

    private Apps() {

    }

    public static Apps init() {
        Apps apps = new Apps();
        apps.config();
        return apps;
    }

    /**
     * Like the other accessors this calls init first, so appMetas is loaded on demand.
     */
    public static String imageUrl() {
        init();
        return appMetas.getImageUrl();
    }
    public static String imageUrl(String url) {
        init();
        // A null or empty url yields "" rather than the bare base; otherwise a base of "B/" plus
        // "a.png" gives "B/a.png".
        if (url != null && !url.equals("")) {
            return appMetas.getImageUrl() + url;
        } else {
            return "";
        }
    }

    public static String apiUrl() {
        init();
        return appMetas.getApiUrl();
    }

    public static String appKey() {
        init();
        return appMetas.getAppKey();
    }

    public static String sucStatus() {
        init();
        return appMetas.getSuccStatusCode();
    }

    public static boolean isDebug() {
        init();
        return appMetas.isDebugModel();
    }

    public static String updateUrl() {
        init();
        return appMetas.getUpdateUrl();
    }

    public void config() {
        if (appMetas == null) {
            try {
                ApplicationInfo appInfo = AppConfig.getStaticContext().getPackageManager()
                        .getApplicationInfo(AppConfig.getStaticContext().getPackageName(), PackageManager.GET_META_DATA);
                Metas m = new Metas();
                m.setApiUrl(appInfo.metaData.getString("apiUrl"));
                m.setAppKey(appInfo.metaData.getString("appKey"));
                m.setImageUrl(appInfo.metaData.getString("imageUrl"));
                // debugModel falls back to false when the key is absent.
                m.setDebugModel(appInfo.metaData.getBoolean("debugModel", false));
                m.setUpdateUrl(appInfo.metaData.getString("updateUrl"));
                m.setNetCfgClass(appInfo.metaData.getString("netCfgClass"));

                appMetas = m;

            } catch (Exception e) {
                // Any failure, such as absent meta-data, leaves an empty Metas so accessors return
                // nulls or defaults instead of retrying the lookup; the log names the expected
                // keys.
                appMetas = new Metas();
                Log.d("配置错误：", "请在Application节点下配置如下信息,appKey,imageUrl,apiUrl,debugModel,updateUrl,netCfgClass");
            }
        }
    }
}
