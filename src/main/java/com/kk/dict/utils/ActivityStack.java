package com.kk.dict.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    private static ActivityStack instance;

    private List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }

        return instance;
    }

    public void push(Activity activity) {
        // Add the activity unless it is already held
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void remove(Activity activity) {
        // Remove an activity from the stack
        activities.remove(activity);
    }

    public void finishAll() {
        // Finish all the activities on the stack
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    public void clear() {
        // Forget all activities without finishing them
        activities.clear();
    }
}
