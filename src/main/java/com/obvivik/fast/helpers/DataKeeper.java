/*
 * Reads and writes app settings in the private SharedPreferences file named by APP_PREFERENCES:
 * the last check time, the last boost time, a rated flag, the alarm hour and minute, and a usage
 * counter. Each setter opens its own editor; most use apply(), which writes to disk
 * asynchronously, while the usage counter uses commit(), which writes synchronously. Getters
 * return a fallback when a key is absent: -1 for times in millis, an empty string for the
 * formatted check time, 0 for the alarm fields and the counter, and false for rated.
 */
package com.obvivik.fast.helpers;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stores saved settings in shared preferences
 */
public class DataKeeper {
    public static final String LAST_CHECK_TIME_MILLIS = "last_check_time_millis";
    public static final String LAST_BOOST_TIME = "last_boost_time";
    public static final String APP_PREFERENCES = "mysettings";
    public static final String LAST_CHECK_TIME = "last_check_time";
    public static final String ALARM_TIME_HOURS = "alarm_time_hours";
    public static final String ALARM_TIME_MINUTES = "alarm_time_minutes";
    public static final String USAGE_COUNTER = "usage_counter";
    public static final String IS_RATED = "is_rated";

    /**
     * Stores the same moment under two keys, as raw millis and as a display string from
     * formatTime, each through its own editor; getLastCheckTimeMillis and getLastCheckTime read
     * them back.
     */
    public static void setLastCheckTime(Context context, long time) {

        context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit().putLong(LAST_CHECK_TIME_MILLIS, time).apply();
        context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit().putString(LAST_CHECK_TIME, formatTime(time)).apply();
    }

    public static void setLastBoostTime(Context context, long time) {
        context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit().putLong(LAST_BOOST_TIME, time).apply();
    }

    public static String getLastCheckTime(Context context) {
        return context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).getString(LAST_CHECK_TIME, "");
    }

    public static long getLastCheckTimeMillis(Context context) {
        // -1 means no check time has been stored yet.
        return context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).getLong(LAST_CHECK_TIME_MILLIS, -1);
    }

    public static long getLastBoostTimeMillis(Context context) {
        // -1 means no boost time has been stored yet.
        return context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).getLong(LAST_BOOST_TIME, -1);
    }

    /**
     * Uses the default locale and time zone, giving an abbreviated month, two-digit day,
     * four-digit year and 24-hour hours and minutes.
     */
    private static String formatTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy HH:mm");
        return sdf.format(new Date(time));
    }

    // IS RATED
    public static void setRated(Context context) {
        // Only ever writes true; this class offers no way to clear the flag.
        context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(IS_RATED, true).apply();
    }

    public static boolean isRated(Context context) {
        return context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).getBoolean(IS_RATED, false);
    }


    // ALARM TIME
    public static void setAlarmTimeHours(Context context, int hours) {
        context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit().putInt(ALARM_TIME_HOURS, hours).apply();
    }

    public static void setAlarmTimeMinutes(Context context, int minutes) {
        context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit().putInt(ALARM_TIME_MINUTES, minutes).apply();
    }

    public static int getAlarmTimeHours(Context context) {
        // With the default of 0 for both fields, an unsaved alarm reads as 00:00.
        return context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).getInt(ALARM_TIME_HOURS, 0);
    }

    public static int getAlarmTimeMinutes(Context context) {
        return context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).getInt(ALARM_TIME_MINUTES, 0);
    }


    // APP USAGE COUNTER
    public static void resetUsageCounter(Context context){
        // commit() writes synchronously, so a following getUsageCounter sees 0.
        context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit().putInt(USAGE_COUNTER, 0).commit();
    }
    public static void incUsageCounter(Context context){
        // Reads the current count, 0 if absent, and commits that value plus one; after a reset,
        // three calls leave 3.
        context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit().putInt(USAGE_COUNTER, getUsageCounter(context) + 1).commit();
    }
    public static int getUsageCounter(Context context){
        return context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).getInt(USAGE_COUNTER, 0);
    }
}
