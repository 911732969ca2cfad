/*
 * Ignores every broadcast except boot completion, then hands the stored hour and minute to a new
 * AlarmReceiver, which ReminderTest shows scheduling the alarm again.
 */
package com.obvivik.fast.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvivik.fast.helpers.DataKeeper;

/**
 * Re-arms the daily alarm at the stored time after a reboot; enabled only while an alarm is set.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            new AlarmReceiver().setAlarm(context, DataKeeper.getAlarmTimeHours(context),
                    DataKeeper.getAlarmTimeMinutes(context));
        }
    }
}
