package com.bralavia.cashier.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of running screens, in the order they were created: BaseActivity adds each screen in
 * onCreate and removes it in onDestroy. For a sale the stack is Login(0), Main(1), Shopping(2),
 * Pay or PaySuc(3), so finishActivity(2) goes back to the standby screen.
 */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * An activity that was never added (its layout failed to bind) is ignored.
     */
    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static int getActivitySize() {
        return activities.size();
    }

    /**
     * Finishes every screen at index n and above, the newest first. They leave the stack when
     * their onDestroy runs.
     */
    public static void finishActivity(int n) {
        List<Activity> toFinish = new ArrayList<>(activities);
        for (int i = toFinish.size() - 1; i >= n && i >= 0; i--) {
            Activity activity = toFinish.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
