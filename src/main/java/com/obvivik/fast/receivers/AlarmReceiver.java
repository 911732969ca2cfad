/*
 * Posts a daily reminder notification and keeps one daily wake-up alarm scheduled. When the alarm
 * fires, onReceive posts a notification that opens MainActivity with the scan action and shows the
 * stored last-check time, then calls setAlarm with the stored hour and minute. setAlarm also
 * enables BootReceiver and cancelAlarm disables it. The alarmMgr and alarmIntent fields are filled
 * only by setAlarm, so cancelAlarm cancels only after setAlarm ran on the same instance.
 */
package com.obvivik.fast.receivers;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.text.TextUtils;

import com.obvivik.fast.MainActivity;
import com.obvivik.fast.R;
import com.obvivik.fast.helpers.DataKeeper;

import java.util.Calendar;

public class AlarmReceiver extends WakefulBroadcastReceiver {

	/**
	 * A fixed id means each new notification replaces the previous one instead of stacking.
	 */
	public static final int NOTIFICATION_ID = 1;

	private AlarmManager alarmMgr;
	private PendingIntent alarmIntent;

	@Override
	public void onReceive(Context context, Intent intent) {

		Intent checkMain = new Intent(context, MainActivity.class);
		checkMain.setAction(MainActivity.ACTION_SCAN);

		String lastScan = DataKeeper.getLastCheckTime(context);

		if (TextUtils.isEmpty(lastScan))
			lastScan = context.getString(R.string.semicolon_never_scanned);

		sendNotification(context, context.getString(R.string.last_scan)
				+ lastScan, checkMain);

		// reschedule the next alarm
		int hours = DataKeeper.getAlarmTimeHours(context);
		int minutes = DataKeeper.getAlarmTimeMinutes(context);

		// An exact alarm fires once, so the daily chain continues only because each delivery
		// schedules the next one.
		setAlarm(context, hours, minutes);
	}

	public void setAlarm(Context context, int hours, int minutes) {
		// A minute outside 0..59 counts from the given hour; bring the time into one day.
		int time = ((hours * 60 + minutes) % (24 * 60) + 24 * 60) % (24 * 60);
		hours = time / 60;
		minutes = time % 60;

		alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, AlarmReceiver.class);
		// Request code 0 and the same intent on every call give a matching PendingIntent, so
		// AlarmManager replaces any earlier alarm rather than adding a second one.
		alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());

		int h = c.get(Calendar.HOUR_OF_DAY);
		int m = c.get(Calendar.MINUTE);

		// scheduled for tomorrow
		if (hours < h || (hours == h && m >= minutes)) {
			// Calendar is lenient by default, so the last day of the year rolls into the next
			// year.
			c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) + 1);
		}

		// Set the alarm to start at apx...
		c.set(Calendar.HOUR_OF_DAY, hours);
		c.set(Calendar.MINUTE, minutes);

		// From KitKat on, set() may be delivered inexactly, so setExact is used to keep the chosen
		// minute.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			alarmMgr.setExact(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(),
					alarmIntent);
		else
			alarmMgr.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(),
					alarmIntent);

		ComponentName receiver = new ComponentName(context, BootReceiver.class);
		PackageManager pm = context.getPackageManager();

		pm.setComponentEnabledSetting(receiver,
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP);
	}

	public void cancelAlarm(Context context) {
		// If the alarm has been set, cancel it.
		if (alarmMgr != null) {
			alarmMgr.cancel(alarmIntent);
		}

		// Disable {@code BootReceiver} so that it doesn't automatically
		// restart the alarm when the device is rebooted.
		ComponentName receiver = new ComponentName(context, BootReceiver.class);
		PackageManager pm = context.getPackageManager();

		pm.setComponentEnabledSetting(receiver,
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP);
	}

	private void sendNotification(Context context, String message, Intent intent) {
		NotificationManager mNotifyMgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// FLAG_CANCEL_CURRENT drops any pending intent left from an earlier notification so the
		// tap carries this intent.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.start_daily_virus_scan))
				.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
				.setAutoCancel(true).setContentText(message);

		mBuilder.setContentIntent(contentIntent);
		mNotifyMgr.notify(NOTIFICATION_ID, mBuilder.build());
	}
}
