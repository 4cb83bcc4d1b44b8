/*
 * Keeps a static count of resumed activities that rises on each resume and falls on each pause.
 * Any code can ask whether none is in front without holding a reference to the handler.
 */
package com.brivivel.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Registered once by Global, it counts the app's activities that are in front.
 */
public class LifecycleHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * Static and shared by every instance. Constructing another handler sets it back to zero, even
     * while an activity is resumed.
     */
    private static int resumed;

    /**
     * A new application has none of its activities in front.
     */
    public LifecycleHandler() {
        resumed = 0;
    }

    public static boolean isApplicationInBackground(Context context) {
        // Answers from the counter alone; the context argument is not read.
        return resumed == 0;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumed--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
