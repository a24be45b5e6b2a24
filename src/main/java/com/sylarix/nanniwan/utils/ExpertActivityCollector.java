/*
 * Collects the activities of one multi-page flow in a static list so they can all be finished
 * together.
 */
package com.sylarix.nanniwan.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家入驻流程中的页面集合,入驻完成后一起关闭
 */
public class ExpertActivityCollector {

    /**
     * Holds strong references until removeActivity or finishAll.
     */
    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // An activity already in the list is not added twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Iterates over a copy so the list can change during the loop without breaking it; the
        // list is emptied afterwards.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
