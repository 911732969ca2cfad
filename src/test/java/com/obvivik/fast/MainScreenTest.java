/*
 * Robolectric tests of the main screen and the stored settings, with no check run. They cover the
 * start labels, which depend on whether DataKeeper holds a check time, and a StatusView built in
 * code. They also cover the booster's slide, the toast's styling and the DataKeeper round trips.
 */
package com.obvivik.fast;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToastPresenter;

import com.obvivik.fast.helpers.DataKeeper;
import com.obvivik.fast.progress.ProgressDownloadView;
import com.obvivik.fast.view.StatusView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @After
    public void end() {
        // Some tests never start an activity, which leaves controller null.
        if (controller != null)
            controller.pause().stop().destroy();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheMainScreen() {
        MainActivity activity = start();
        assertEquals(activity.getString(R.string.suspicious), text(activity, R.id.tvStatus));
        assertEquals(activity.getString(R.string.never_scanned), text(activity, R.id.tvLastScanned));
        assertEquals(0, ((ProgressDownloadView) activity.findViewById(R.id.progress_download_view)).getProgress());
        assertEquals(activity.getString(R.string.scan), text(activity, R.id.btnScan));
        assertTrue(activity.findViewById(R.id.btnScan).isShown());
        assertTrue(activity.findViewById(R.id.ivBooster).isShown());
        // Destroys the first activity before the second start; @After then destroys the second.
        end();

        // Any stored check time switches the status to protected and the last-scan label to the
        // formatted time.
        DataKeeper.setLastCheckTime(RuntimeEnvironment.getApplication(), 1_000_000L);
        activity = start();
        assertEquals(activity.getString(R.string.protected_str), text(activity, R.id.tvStatus));
        assertEquals(activity.getString(R.string.last_scan) + DataKeeper.getLastCheckTime(activity),
                text(activity, R.id.tvLastScanned));
    }

    @Test
    public void statusViewMadeInCodeShowsTheStatus() {
        StatusView status = new StatusView(RuntimeEnvironment.getApplication());
        // The test expects the status text to be in place once invalidate is called on a view
        // built from only a context.
        status.invalidate();
        assertEquals(status.getContext().getString(R.string.suspicious),
                ((TextView) status.findViewById(R.id.tvStatus)).getText().toString());
    }

    @Test
    public void boosterTapStartsItsSlide() {
        View booster = start().findViewById(R.id.ivBooster);
        booster.performClick();
        assertTrue(booster.getAnimation() instanceof TranslateAnimation);
    }

    /**
     * Gives each makeText toast the platform's standard text view, so the test can find
     * android.R.id.message and read its colour.
     */
    @Implements(Toast.class)
    public static class TextToastShadow extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = ShadowToast.makeText(context, text, duration);
            toast.setView(ToastPresenter.getTextToastView(context, text));
            return toast;
        }
    }

    @Test
    @Config(shadows = TextToastShadow.class)
    public void showToastShowsGreenTextBelowCentre() {
        start().showToast(RuntimeEnvironment.getApplication(), "Done");
        Toast toast = ShadowToast.getLatestToast();
        TextView message = (TextView) toast.getView().findViewById(android.R.id.message);
        assertEquals("Done", message.getText().toString());
        assertEquals(Color.GREEN, message.getCurrentTextColor());
        // Expected placement is centred, with a y offset of 250 that puts the toast below the
        // centre.
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, toast.getGravity());
        assertEquals(250, toast.getYOffset());
    }

    @Test
    public void dataKeeperKeepsItsSettings() {
        Context context = RuntimeEnvironment.getApplication();
        // Fresh settings: no check time reads as -1 and formats as an empty string.
        assertEquals(-1, DataKeeper.getLastCheckTimeMillis(context));
        assertEquals("", DataKeeper.getLastCheckTime(context));
        DataKeeper.setLastCheckTime(context, 1_000_000L);
        assertEquals(1_000_000L, DataKeeper.getLastCheckTimeMillis(context));
        // Formatted in the default locale and time zone with this pattern, so the assertion holds
        // wherever the test runs.
        assertEquals(new java.text.SimpleDateFormat("MMM dd, yyyy HH:mm").format(new java.util.Date(1_000_000L)),
                DataKeeper.getLastCheckTime(context));
        DataKeeper.setLastBoostTime(context, 42L);
        assertEquals(42L, DataKeeper.getLastBoostTimeMillis(context));
        DataKeeper.setAlarmTimeHours(context, 9);
        DataKeeper.setAlarmTimeMinutes(context, 30);
        assertEquals(9, DataKeeper.getAlarmTimeHours(context));
        assertEquals(30, DataKeeper.getAlarmTimeMinutes(context));
        assertEquals(false, DataKeeper.isRated(context));
        DataKeeper.setRated(context);
        assertTrue(DataKeeper.isRated(context));
        DataKeeper.incUsageCounter(context);
        DataKeeper.incUsageCounter(context);
        assertEquals(2, DataKeeper.getUsageCounter(context));
        DataKeeper.resetUsageCounter(context);
        assertEquals(0, DataKeeper.getUsageCounter(context));
    }
}
