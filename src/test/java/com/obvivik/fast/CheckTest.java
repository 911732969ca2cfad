/*
 * Robolectric tests that run MainActivity's check from the button click to the result panel.
 * installApps adds two launcher apps, so together with the app's own entry the check sees three.
 * step() advances the paced clock by one STEP_MILLIS and drains both loopers, letting exactly one
 * item reach the screen. Assertions read the views, the result list and DataKeeper's stored check
 * time.
 */
package com.obvivik.fast;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvivik.fast.helpers.DataKeeper;
import com.obvivik.fast.helpers.ResultModel;
import com.obvivik.fast.progress.ProgressDownloadView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Each app needs an installed package, an activity and a MAIN/LAUNCHER filter for startCheck's
     * queryIntentActivities to return it; nonLocalizedLabel supplies the names Alpha and Beta.
     */
    @Before
    public void installApps() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String name : new String[]{"Alpha", "Beta"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = "org.example." + name.toLowerCase();
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = name;
            pm.installPackage(info);
            ComponentName component = new ComponentName(info.packageName, info.packageName + ".Main");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addActivityIfNotPresent(component);
            pm.addIntentFilterForActivity(component, filter);
        }
    }

    @After
    public void end() {
        // Runs onDestroy, which unsubscribes the running stage and quits the background thread.
        controller.pause().stop().destroy();
    }

    private void start(Intent intent) {
        // setup runs create through resume; scanActionRunsACheck expects the posted scan request
        // to have run by the time it returns.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
    }

    /** Lets one paced step of the check run through the main and background threads. */
    private void step() {
        // Order matters: the clock moves first so the next delayed item fires, the background
        // looper then loads its icon and label, and the main looper finally delivers it to the
        // observer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainActivity.STEP_MILLIS));
        shadowOf(activity.backgroundHandler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int progress() {
        return ((ProgressDownloadView) activity.findViewById(R.id.progress_download_view)).getProgress();
    }

    /** The ImageScroller's child views: the logo at index 0, the name at 1. */
    private View scrollerChild(int index) {
        return ((LinearLayout) ((ViewGroup) activity.findViewById(R.id.isAppsLogo)).getChildAt(0)).getChildAt(index);
    }

    private ResultModel resultRow(int position) {
        return (ResultModel) ((ListView) activity.findViewById(R.id.lvResult)).getAdapter().getItem(position);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void scan() {
        activity.findViewById(R.id.btnScan).performClick();
    }

    /** Runs the check's steps until the result panel shows. */
    private void runToResult() {
        // FILES_STEPS + 10 = 20 steps is only a ceiling; the loop stops as soon as the panel
        // shows, and the assert fails if it never does.
        for (int i = 0; i < MainActivity.FILES_STEPS + 10 && !activity.findViewById(R.id.rmResult).isShown(); i++)
            step();
        assertTrue(activity.findViewById(R.id.rmResult).isShown());
    }

    @Test
    public void scanShowsEachAppThenFilesThenResult() {
        start(null);
        scan();
        assertEquals(activity.getString(R.string.stop), text(R.id.btnScan));
        // The app's own launcher entry comes first, then the two installed ones; the percents are
        // 1/3, 2/3 and 3/3 of 100, rounded down.
        String[] names = {"Fast", "Alpha", "Beta"};
        int[] percents = {33, 66, 100};
        Drawable logo = ((ImageView) scrollerChild(0)).getDrawable();
        for (int i = 0; i < 3; i++) {
            step();
            // The left argument is evaluated before the assignment, so each step compares the
            // previous drawable with the new one and keeps the new one for the next round.
            assertNotSame(logo, logo = ((ImageView) scrollerChild(0)).getDrawable());
            assertEquals(names[i], ((TextView) scrollerChild(1)).getText().toString());
            assertEquals(percents[i], progress());
        }
        // The fourth step lets the completion delay pass, so the apps stage completes and
        // checkFiles switches to the files scene; the check time is still unset because only the
        // files stage writes it.
        step();
        assertTrue(activity.findViewById(R.id.tvFileSys).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.isAppsLogo).getVisibility());
        assertEquals(-1, DataKeeper.getLastCheckTimeMillis(activity));
        step();
        assertEquals(100 / MainActivity.FILES_STEPS, progress());

        runToResult();
        // On a fresh install the test accepts any figure from 100 to 199 inclusive, unlike the 0
        // it expects when the last check was four hours ago.
        int junk = Integer.parseInt(resultRow(0).getFirst());
        assertTrue(junk >= 100 && junk <= 199);
        assertEquals("0", resultRow(1).getFirst());
        // No abort line, since App.isCheckCanceled stayed false.
        assertEquals(View.GONE, activity.findViewById(R.id.tvAbort).getVisibility());
        assertTrue(DataKeeper.getLastCheckTimeMillis(activity) > 0);
    }

    @Test
    public void stopAfterFirstAppShowsStoppedPanel() {
        start(null);
        scan();
        step();
        // The button is now in its stop state, so this click stops the check after one app: 1 of 3
        // checked.
        scan();
        assertTrue(activity.findViewById(R.id.rmResult).isShown());
        assertEquals(activity.getString(R.string.stopped) + "1/3" + activity.getString(R.string.apps_checked),
                text(R.id.tvAbort));
        assertEquals("0", resultRow(0).getFirst());
        // A further step must do nothing: the stage was unsubscribed, so no check time is written
        // and the apps scroller stays hidden.
        step();
        assertEquals(-1, DataKeeper.getLastCheckTimeMillis(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.isAppsLogo).getVisibility());
    }

    @Test
    public void okReturnsToStartScene() {
        start(null);
        scan();
        runToResult();
        // Confirming the result returns to the start scene; the status reads protected because a
        // check time is now stored.
        activity.findViewById(R.id.ivOk).performClick();
        assertEquals(activity.getString(R.string.scan), text(R.id.btnScan));
        assertTrue(activity.findViewById(R.id.btnScan).isShown());
        assertEquals(0, progress());
        assertEquals(activity.getString(R.string.protected_str), text(R.id.tvStatus));
        assertEquals(activity.getString(R.string.last_scan) + DataKeeper.getLastCheckTime(activity), text(R.id.tvLastScanned));
    }

    @Test
    public void checkWithinFiveHoursFindsNoJunk() {
        DataKeeper.setLastCheckTime(RuntimeEnvironment.getApplication(), System.currentTimeMillis() - Duration.ofHours(4).toMillis());
        start(null);
        scan();
        runToResult();
        assertEquals("0", resultRow(0).getFirst());
    }

    @Test
    public void scanActionRunsACheck() {
        // Launching with ACTION_SCAN starts the check without a click.
        start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction(MainActivity.ACTION_SCAN));
        assertEquals(activity.getString(R.string.stop), text(R.id.btnScan));
        runToResult();
        assertTrue(DataKeeper.getLastCheckTimeMillis(activity) > 0);
    }
}
