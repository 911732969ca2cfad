/*
 * Static flag and counters that MainActivity resets when a check starts and then updates once per
 * app.
 */
package com.obvivik.fast;

import android.app.Application;

/**
 * Application that holds the state of the running check, read by ResultMessage
 */
public class App extends Application {

    public static boolean isCheckCanceled;
    public static int checkedApps;
    public static int allApps;
}
