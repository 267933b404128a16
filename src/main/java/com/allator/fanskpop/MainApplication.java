/*
 * Keeps the application context in a static for helpers that have no context of their own,
 * together with a flag that ActivityMain sets on resume and clears on pause.
 */
package com.allator.fanskpop;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the static helpers, and whether ActivityMain is in the
 * foreground.
 */
public class MainApplication extends Application {

    private static Context mContext;
    private static boolean activityVisible;

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext returns null until this has run.
        mContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return mContext;
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }
}
