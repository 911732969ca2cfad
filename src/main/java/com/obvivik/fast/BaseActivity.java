/*
 * Provides shared helpers for the activities that extend it: two factories for integer-sequence
 * Observables, a toast with green centred text, an integer percent calculation, a plain data
 * Holder, and Handler fields plus a background-priority HandlerThread subclass for subclasses to
 * create and use.
 */
package com.obvivik.fast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import rx.Observable;

/**
 * BaseActivity realizes reusable actions
 */
public class BaseActivity extends AppCompatActivity {

    public static String OPTIMIZATION_START = "optimization_start";
    public static String MEMORY_TO_OPTIMIZE = "memory_to_optimize";

    /**
     * Emits the integers 1 through numberToRange in order and then completes; a count of 0 emits
     * nothing and only completes, and a negative count makes Observable.range throw
     * IllegalArgumentException.
     */
    static Observable<Integer> filesCheckingObservable(int numberToRange){
        return Observable.range(1, numberToRange);
    }

    static Observable<Integer> appsCheckingObservable(int numberToRange){
        return Observable.range(1, numberToRange);
    }

    public void showToast(Context context, String text){
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Finds the message TextView inside the toast's default view by the platform id so its
        // colour can be changed before showing.
        TextView message = (TextView) toast.getView().findViewById(android.R.id.message);

        // Centres the toast and shifts it 250 pixels along the y axis from that centre.
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 250);

        message.setTextColor(Color.GREEN);
        toast.show();
    }

    /**
     * Multiplies before dividing so the integer result is not lost to truncation: current 1 of
     * maxProgress 3 gives 100 / 3 = 33, and 3 of 3 gives 100; maxProgress must be non-zero.
     */
    protected static int getPercent(int maxProgress, int current) {

        return current * 100 / maxProgress;
    }

    public static class Holder {
        public Drawable drawable;
        public String name;
        public int percent;
        public int checkedApps;

        public Holder() {
            name = "";
            percent = -1000;
            checkedApps = -1000;
        }
    }

    protected Handler backgroundHandler;
    protected Handler handler;

    /**
     * Runs at background thread priority; as with any HandlerThread, its Looper can be used for a
     * Handler only after start() has been called.
     */
    public static class BackgroundThread extends HandlerThread {
        BackgroundThread() {
            super("Scheduler-BackgoundThread", Process.THREAD_PRIORITY_BACKGROUND);
        }
    }
}
