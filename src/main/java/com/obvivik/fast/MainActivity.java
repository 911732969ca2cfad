/*
 * Runs the device check in two paced stages and drives the main screen through ViewManager.
 * startCheck lists the launcher activities and emits one 1-based index per app on the main thread.
 * Each icon and label is loaded on the background looper and applied on the main thread. The apps
 * observer's completion starts checkFiles, and that stage's completion shows the result and
 * records the check time. Both stages store their subscription in MainFragment, so stopCheck and
 * onDestroy cancel whichever stage is running.
 */
package com.obvivik.fast;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;

import com.obvivik.fast.fragments.MainFragment;
import com.obvivik.fast.helpers.AndroidProxyObserver;
import com.obvivik.fast.helpers.DataKeeper;
import com.obvivik.fast.helpers.ViewManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.OnErrorNotImplementedException;
import rx.functions.Func1;

/**
 * Launcher activity: shows MainFragment and runs the check, the apps stage and then the files stage
 */
public class MainActivity extends BaseActivity {

    /**
     * Intent action that makes onCreate or onNewIntent start a check; ReminderTest expects the
     * reminder notification's tap intent to carry it.
     */
    public static final String ACTION_SCAN = "com.device.optimus.ACTION_SCAN";
    /** Pause before each app and each files step, so that each shows in turn */
    static final long STEP_MILLIS = 300;
    /**
     * Number of ticks in the files stage; with 10, CheckTest expects the first tick to set the
     * dial to 100 / 10 = 10.
     */
    static final int FILES_STEPS = 10;

    private BackgroundThread backgroundThread;
    // Strong references: AndroidProxyObserver holds the observers only weakly.
    private Observer<Holder> appsObserver;
    private Observer<Integer> filesObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        backgroundThread = new BackgroundThread();
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        handler = new Handler();

        // Only on a fresh creation: after recreation the fragment manager restores MainFragment
        // itself, and the launch intent's scan request is not replayed.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, MainFragment.getInstance()).commit();
            scanOnRequest(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        scanOnRequest(intent);
    }

    /**
     * The reminder's scan action starts a check once the main screen shows its start scene.
     */
    private void scanOnRequest(Intent intent) {
        if (!ACTION_SCAN.equals(intent.getAction()))
            return;
        // Posted rather than run inline, so it runs after the fragment and its views are in place;
        // the scene and button checks keep a running check, or a result on screen, from being
        // restarted.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ViewManager.currentScene == ViewManager.CHECK_APPS_SCENE && ViewManager.btnManager.isStateScan())
                    startCheck();
            }
        });
    }

    public void startCheck() {
        App.isCheckCanceled = false;
        App.checkedApps = 0;

        final PackageManager pm = getPackageManager();
        // Only launcher activities are counted, once per entry; the app's own entry is included,
        // which is why CheckTest sees three for two installed packages.
        final List<ResolveInfo> apps = pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        final int count = apps.size();
        App.allApps = count;

        ViewManager.ivAppsLogo.reset();
        ViewManager.onStart(this);
        ViewManager.btnManager.setStateStop();

        appsObserver = new CheckObserver<Holder>() {
            @Override
            public void onCompleted() {
                checkFiles();
            }

            @Override
            public void onNext(Holder holder) {
                ViewManager.ivAppsLogo.setLogo(holder.drawable);
                ViewManager.ivAppsLogo.setName(holder.name);
                ViewManager.arcProgress.setProgress(holder.percent);
                App.checkedApps = holder.checkedApps;
            }
        };

        // The stage is paced on the main thread, moved to the background looper for icon and label
        // loading, then moved back to the main thread for the view updates; stopCheck and
        // onDestroy reach it through MainFragment.
        MainFragment.getInstance().subscription = paced(appsCheckingObservable(count))
                .observeOn(AndroidSchedulers.from(backgroundHandler.getLooper()))
                .map(new Func1<Integer, Holder>() {
                    @Override
                    public Holder call(Integer i) {
                        // Indices arrive 1-based: item 1 maps to apps.get(0), and item count maps
                        // to the last entry.
                        ResolveInfo app = apps.get(i - 1);
                        Holder holder = new Holder();
                        holder.drawable = app.loadIcon(pm);
                        holder.name = app.loadLabel(pm).toString();
                        // For count 3, CheckTest expects 33, 66 and 100 for items 1, 2 and 3.
                        holder.percent = getPercent(count, i);
                        holder.checkedApps = i;
                        return holder;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AndroidProxyObserver.secure(appsObserver));
    }

    private void checkFiles() {
        ViewManager.onFilesCheckStart(this);

        filesObserver = new CheckObserver<Integer>() {
            @Override
            public void onCompleted() {
                ViewManager.onResult();
                // Only a completed files stage records the check time; a stopped check leaves the
                // old value, which is -1 on a fresh install.
                DataKeeper.setLastCheckTime(MainActivity.this, System.currentTimeMillis());
                ViewManager.btnManager.setStateScan();
            }

            @Override
            public void onNext(Integer step) {
                ViewManager.arcProgress.setProgress(getPercent(FILES_STEPS, step));
            }
        };

        MainFragment.getInstance().subscription = paced(filesCheckingObservable(FILES_STEPS))
                .subscribe(AndroidProxyObserver.secure(filesObserver));
    }

    /**
     * The flag is set before onResult, so the result can report a stop; after unsubscribing,
     * neither stage's onCompleted runs, so no check time is written.
     */
    public void stopCheck() {
        App.isCheckCanceled = true;
        MainFragment.getInstance().subscription.unsubscribe();
        ViewManager.onResult();
    }

    /**
     * Emits each item on the main thread STEP_MILLIS after the one before, and completes
     * STEP_MILLIS after the last, so that the last item shows too.
     */
    private static Observable<Integer> paced(Observable<Integer> items) {
        // concatMap subscribes to each delayed item only after the one before completes, so the
        // delays add up: with 3 apps, items arrive at 300, 600 and 900 ms and completion comes at
        // 1200 ms.
        return items.concatMap(new Func1<Integer, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(Integer i) {
                return Observable.just(i).delay(STEP_MILLIS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
            }
        }).concatWith(Observable.<Integer>empty().delay(STEP_MILLIS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()));
    }

    /**
     * The stage observers define only onNext and onCompleted; an error is rethrown wrapped instead
     * of being dropped.
     */
    private abstract static class CheckObserver<T> implements Observer<T> {
        @Override
        public void onError(Throwable e) {
            throw new OnErrorNotImplementedException(e);
        }
    }

    @Override
    protected void onDestroy() {
        // Null if no check was ever started; it is unsubscribed before the background thread
        // quits, so no stage keeps posting to that looper.
        Subscription subscription = MainFragment.getInstance().subscription;
        if (subscription != null)
            subscription.unsubscribe();
        backgroundThread.quit();
        super.onDestroy();
    }
}
