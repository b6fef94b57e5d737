package com.jalvinix.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens to finish at logout. Entries are never taken out, so finishing while a loop walks
 * the list is safe.
 */
public class ActivityManager {

    public static List<Activity> activityList = new ArrayList<>();

    public static void addActivitys(Activity activity) {
        activityList.add(activity);
    }
}
