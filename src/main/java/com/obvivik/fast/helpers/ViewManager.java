/*
 * Holds the main screen's views in static fields and switches them between three scenes, recording
 * the active one in currentScene: checking apps, checking files, and showing a result message.
 * MainFragment fills the fields and then calls resetViews, so each scene method relies on those
 * fields having been assigned first. Each method changes only the views it names; any other view
 * keeps its current visibility.
 */
package com.obvivik.fast.helpers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvivik.fast.progress.ProgressDownloadView;
import com.obvivik.fast.view.ImageScroller;
import com.obvivik.fast.view.ResultMessage;
import com.obvivik.fast.view.StatusView;
import com.obvivik.fast.view.TextViewRoboto;
import com.obvivik.fast.view.buttons.ButtonRobotoManager;

public class ViewManager {
    //scenes
    public static final int CHECK_APPS_SCENE = 1;
    public static final int CHECK_FILES_SCENE = 2;
    public static final int RESULT_MESSAGE_SCENE = 3;

    public static int currentScene = CHECK_APPS_SCENE;

    public static ImageView ivBooster, ivSetUpdateTime;
    public static StatusView svStatus;
    public static ResultMessage rmResult;
    public static ButtonRobotoManager btnManager;
    public static TextViewRoboto tvFileSys;
    public static LinearLayout lvHolder;
    public static ProgressDownloadView arcProgress;
    public static ImageScroller ivAppsLogo;

    /**
     * Shows the scan button and the app logo scroller and hides the status view; the context
     * argument is not read.
     */
    public static void onStart(Context context){
        ViewManager.currentScene = ViewManager.CHECK_APPS_SCENE;

        svStatus.setVisibility(View.GONE);
        btnManager.setVisibility(View.VISIBLE);
        ivAppsLogo.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the result scene for the app-check scene: hides the result, the logo and the
     * file-system label, puts the button back into scan state, and shows the progress arc at 0
     * together with the status view.
     */
    public static void onResultChecked(){
        ViewManager.currentScene = ViewManager.CHECK_APPS_SCENE;
        ivAppsLogo.setVisibility(View.GONE);
        tvFileSys.setVisibility(View.GONE);
        rmResult.setVisibility(View.GONE);
        btnManager.setStateScan();

        lvHolder.setVisibility(View.VISIBLE);
        arcProgress.setVisibility(View.VISIBLE);
        arcProgress.setProgress(0);
        btnManager.setVisibility(View.VISIBLE);
        svStatus.setVisibility(View.VISIBLE);
        svStatus.invalidate();
    }

    /**
     * Hides the progress area, the label, the logo and the button and shows only the result
     * message; the status view is left as it is.
     */
    public static void onResult(){
        currentScene = RESULT_MESSAGE_SCENE;

        lvHolder.setVisibility(View.GONE);
        tvFileSys.setVisibility(View.GONE);
        arcProgress.setVisibility(View.GONE);
        ivAppsLogo.setVisibility(View.GONE);
        btnManager.setVisibility(View.GONE);
        rmResult.setVisibility(View.VISIBLE);
        rmResult.invalidate();
    }

    /**
     * Enters the file-check scene: restarts the arc at 0 and swaps the app logo for the
     * file-system label.
     */
    public static void onFilesCheckStart(Context context){

        currentScene = ViewManager.CHECK_FILES_SCENE;
        arcProgress.setProgress(0);
        ivAppsLogo.setVisibility(View.GONE);
        tvFileSys.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up the app-check scene like onResultChecked does, but never changes the button's
     * visibility, only its state.
     */
    public static void resetViews(Context context){
        currentScene = CHECK_APPS_SCENE;

        lvHolder.setVisibility(View.VISIBLE);
        arcProgress.setVisibility(View.VISIBLE);
        arcProgress.setProgress(0);
        btnManager.setStateScan();
        svStatus.setVisibility(View.VISIBLE);
        svStatus.invalidate();
        arcProgress.setProgress(0);
        ivAppsLogo.setVisibility(View.GONE);
        tvFileSys.setVisibility(View.GONE);
        rmResult.setVisibility(View.GONE);
    }
}
