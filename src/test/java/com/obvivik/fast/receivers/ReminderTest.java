/*
 * Robolectric tests of the daily reminder chain. The time picker stores a time, schedules an exact
 * RTC_WAKEUP alarm for AlarmReceiver and enables BootReceiver. A fired alarm posts a notification
 * whose tap opens MainActivity with ACTION_SCAN, and it schedules the next alarm. A boot re-arms
 * the alarm, while cancelling removes it and disables BootReceiver; assertAlarmAt holds the shared
 * checks on the next scheduled alarm.
 */
package com.obvivik.fast.receivers;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.obvivik.fast.MainActivity;
import com.obvivik.fast.R;
import com.obvivik.fast.helpers.DataKeeper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private final Application context = RuntimeEnvironment.getApplication();

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private int bootReceiverState() {
        // Reads BootReceiver's enabled state, which the tests expect scheduling through the dialog
        // to enable and cancelAlarm to disable.
        return context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, BootReceiver.class));
    }

    /** Checks that the next alarm is an exact RTC_WAKEUP one for AlarmReceiver at the next hours:minutes. */
    private ShadowAlarmManager.ScheduledAlarm assertAlarmAt(int hours, int minutes) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
        long now = System.currentTimeMillis();
        // The next occurrence must lie strictly ahead and within a day: at 10:00, a 9:30 alarm
        // falls tomorrow, 23.5 hours ahead.
        assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + AlarmManager.INTERVAL_DAY);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(hours, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(minutes, c.get(Calendar.MINUTE));
        // The PendingIntent's saved intent must name AlarmReceiver.
        assertEquals(new ComponentName(context, AlarmReceiver.class),
                shadowOf(alarm.operation).getSavedIntent().getComponent());
        return alarm;
    }

    @Test
    public void settingTimeInDialogSchedulesAlarm() {
        DataKeeper.setAlarmTimeHours(context, 7);
        DataKeeper.setAlarmTimeMinutes(context, 15);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.ivSetUpdateTime).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The dialog opens on the stored 7:15.
        assertEquals(7, shadowOf(dialog).getHourOfDay());
        assertEquals(15, shadowOf(dialog).getMinute());
        dialog.updateTime(9, 30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the positive button posted, before the activity is torn down.
        shadowOf(Looper.getMainLooper()).idle();
        // Destroyed before the checks, since the stored time and the alarm live outside the
        // activity.
        controller.pause().stop().destroy();

        assertEquals(9, DataKeeper.getAlarmTimeHours(context));
        assertEquals(30, DataKeeper.getAlarmTimeMinutes(context));
        assertAlarmAt(9, 30);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());
    }

    @Test
    public void firedAlarmPostsReminderAndSetsNextAlarm() {
        DataKeeper.setAlarmTimeHours(context, 9);
        DataKeeper.setAlarmTimeMinutes(context, 30);
        new AlarmReceiver().setAlarm(context, 9, 30);
        // Fires the scheduled PendingIntent; idling the main looper delivers the broadcast to
        // AlarmReceiver.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getNotification(AlarmReceiver.NOTIFICATION_ID);
        assertEquals(context.getString(R.string.start_daily_virus_scan), shadowOf(notification).getContentTitle());
        // No check time is stored, so the text ends with the never-scanned string.
        assertEquals(context.getString(R.string.last_scan) + context.getString(R.string.semicolon_never_scanned),
                shadowOf(notification).getContentText());
        // Tapping the notification must target MainActivity with ACTION_SCAN, which starts a check
        // there.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.ACTION_SCAN, tap.getAction());
        assertEquals(new ComponentName(context, MainActivity.class), tap.getComponent());

        // Firing leaves the stored minutes unchanged and schedules the next 9:30.
        assertEquals(30, DataKeeper.getAlarmTimeMinutes(context));
        assertAlarmAt(9, 30);
    }

    @Test
    public void firedAlarmWithMinuteBelowZeroSetsNextAlarmAhead() {
        // Stored as the next hour less 120 minutes: the hour before this one
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Worked case at 14:xx: hour 15 less 120 minutes is 13:00, already past, so the next alarm
        // is 13:00 tomorrow; at 23:xx the stored hour is 0 and (23 + 23) % 24 = 22.
        DataKeeper.setAlarmTimeHours(context, (h + 1) % 24);
        DataKeeper.setAlarmTimeMinutes(context, -120);
        // onReceive is called directly, with no action on the intent.
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));
        assertAlarmAt((h + 23) % 24, 0);
    }

    @Test
    public void bootReArmsAlarmAtStoredTime() {
        DataKeeper.setAlarmTimeHours(context, 7);
        DataKeeper.setAlarmTimeMinutes(context, 15);
        // Delivered to BootReceiver, which reads the stored 7:15.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertAlarmAt(7, 15);
    }

    @Test
    public void cancelAlarmRemovesAlarmAndDisablesBootReceiver() {
        AlarmReceiver receiver = new AlarmReceiver();
        receiver.setAlarm(context, 9, 30);
        receiver.cancelAlarm(context);
        // No alarm remains, and BootReceiver is disabled, so a reboot won't re-arm one.
        assertNull(alarms().peekNextScheduledAlarm());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, bootReceiverState());
    }
}
