/*
 * A lazily created singleton that keeps a list of open Activities. Before each new one is added,
 * entries that are finishing or destroyed are pruned, so the list does not keep dead pages.
 */
package com.bririvo.kits;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 保存打开过的Activity，以便应用退出时把它们一起关闭
 */
public class ExitApplication {
    private static ExitApplication instance;
    private List<Activity> activityList = new LinkedList<Activity>();

    private ExitApplication() {
    }

    /**
     * Synchronized, so two threads racing on the first call still share one instance.
     */
    public static synchronized ExitApplication getInstance() {
        if (instance == null) {
            instance = new ExitApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // An explicit Iterator is used because removing through it is the only way to drop entries
        // while looping without a ConcurrentModificationException.
        for (Iterator<Activity> it = activityList.iterator(); it.hasNext(); ) {
            Activity a = it.next();
            if (a.isFinishing() || a.isDestroyed()) {
                it.remove();
            }
        }
        // Nothing checks for duplicates, so adding the same Activity twice stores it twice.
        activityList.add(activity);
    }
}
