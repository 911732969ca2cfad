/*
 * Builds the main screen as a single shared fragment. RxFragment inflates the layout named by
 * getLayoutId and passes the view to onCreateView, which looks up the screen's views, stores them
 * in ViewManager's static fields and then calls ViewManager.resetViews to put them into the
 * app-check scene. The scan button asks MainActivity to start or stop a check depending on the
 * button manager's state, the result message's OK returns the screen to scanning, and the clock
 * icon opens a time picker whose choice is saved through DataKeeper and handed to AlarmReceiver.
 */
package com.obvivik.fast.fragments;

import android.app.TimePickerDialog;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.obvivik.fast.MainActivity;
import com.obvivik.fast.R;
import com.obvivik.fast.helpers.DataKeeper;
import com.obvivik.fast.helpers.ViewManager;
import com.obvivik.fast.progress.ProgressDownloadView;
import com.obvivik.fast.receivers.AlarmReceiver;
import com.obvivik.fast.view.ImageScroller;
import com.obvivik.fast.view.ResultMessage;
import com.obvivik.fast.view.StatusView;
import com.obvivik.fast.view.TextViewRoboto;
import com.obvivik.fast.view.buttons.ButtonRoboto;
import com.obvivik.fast.view.buttons.ButtonRobotoManager;

import java.util.List;
import java.util.Random;

import rx.Subscription;

/**
 * fragment with buttons logic
 */

public class MainFragment extends RxFragment{

    private static MainFragment instance;
    private ProgressDownloadView pView;
    private List<ResolveInfo> pkgAppsList;
    private AlarmReceiver alarmReceiver;
    public Subscription subscription;
    private Random random;

    /**
     * Lazily creates one fragment and returns that same object on every later call.
     */
    public static MainFragment getInstance(){
        if(instance == null){
            instance = new MainFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Layout resource handed back to the RxFragment base, which declares this hook.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.content_main;
    }

    @Override
    protected View onCreateView(View view) {

        // The booster tap animation is wired first; it looks up ivBooster from the same view on
        // its own.
        addBoosterAnimation(view);

        pView = (ProgressDownloadView) view.findViewById(R.id.progress_download_view);
        final ImageScroller ivAppsLogo = (ImageScroller) view.findViewById(R.id.isAppsLogo);
        final ButtonRoboto btnScan = (ButtonRoboto) view.findViewById(R.id.btnScan);

        // Wraps the scan button so its scan or stop state can be set and queried; the click
        // listener below reads that state.
        final ButtonRobotoManager btnManager = new ButtonRobotoManager(getContext(), btnScan);

        // The fields that resetViews touches must all be assigned before it runs, because it
        // dereferences each of them.
        ViewManager.arcProgress = pView;
        ViewManager.ivAppsLogo = ivAppsLogo;
        ViewManager.btnManager = btnManager;
        ViewManager.ivBooster = (ImageView) view.findViewById(R.id.ivBooster);
        ViewManager.ivSetUpdateTime = (ImageView) view.findViewById(R.id.ivSetUpdateTime);
        ViewManager.svStatus = (StatusView) view.findViewById(R.id.svStatus);
        ViewManager.rmResult = (ResultMessage) view.findViewById(R.id.rmResult);
        ViewManager.tvFileSys = (TextViewRoboto) view.findViewById(R.id.tvFileSys);
        ViewManager.lvHolder = (LinearLayout) view.findViewById(R.id.lvHolder);
        ViewManager.resetViews(getContext());

        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast means the fragment must be hosted by MainActivity; a click starts a
                // check while the button is in scan state and stops the running check otherwise.
                MainActivity activity = (MainActivity) getActivity();
                if (btnManager.isStateScan())
                    activity.startCheck();
                else
                    activity.stopCheck();
            }
        });
        // Dismissing the result message switches back to the app-check scene with the button
        // restored to scan state.
        ViewManager.rmResult.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewManager.onResultChecked();
            }
        });

        // One receiver instance is kept so the time picker callback can schedule the alarm through
        // it.
        alarmReceiver = new AlarmReceiver();
        ViewManager.ivSetUpdateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });
        return view;
    }

    /**
     * Presets the picker to the stored alarm time, 00:00 when nothing was saved, in the device's
     * 12- or 24-hour style; on confirm, hours and minutes are stored first and then passed to
     * setAlarm.
     */
    private void showTimePicker() {
        new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hours, int minutes) {
                DataKeeper.setAlarmTimeHours(getContext(), hours);
                DataKeeper.setAlarmTimeMinutes(getContext(), minutes);
                alarmReceiver.setAlarm(getContext(), hours, minutes);
            }
        }, DataKeeper.getAlarmTimeHours(getContext()), DataKeeper.getAlarmTimeMinutes(getContext()),
                DateFormat.is24HourFormat(getContext())).show();
    }

    private void addBoosterAnimation(View view) {
        // Moves the booster image 1000 pixels left and 500 pixels up from its own position over
        // 1.5 seconds; without fill-after it jumps back when the animation ends.
        final TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -1000f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -500f);
        translateAnimation.setDuration(1500);
        final ImageView ivBooster = (ImageView) view.findViewById(R.id.ivBooster);
        // The same animation object is restarted on every tap.
        ivBooster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivBooster.startAnimation(translateAnimation);
            }
        });
    }
}
