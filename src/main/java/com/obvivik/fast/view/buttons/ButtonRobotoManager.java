/*
 * Keeps one flag in step with the button's label and colour; MainActivity reads the flag to decide
 * whether a scan request may start a check.
 */
package com.obvivik.fast.view.buttons;

import android.content.Context;

import com.obvivik.fast.R;

/**
 * Drives the scan button: its scan state starts a check, its stop state stops it
 */
public class ButtonRobotoManager {

    private final Context context;
    private final ButtonRoboto button;
    /**
     * False until setStateScan is first called, so a scan request is ignored until then.
     */
    private boolean stateScan;

    public ButtonRobotoManager(Context context, ButtonRoboto button) {
        this.context = context;
        this.button = button;
    }

    public void setVisibility(int visibility) {
        button.setVisibility(visibility);
    }

    public void setStateScan() {
        setState(true, R.string.scan, R.color.colorOk);
    }

    public void setStateStop() {
        setState(false, R.string.stop, R.color.colorAttention);
    }

    public boolean isStateScan() {
        return stateScan;
    }

    /**
     * Sets the flag together with the text and colour, so the three never disagree.
     */
    private void setState(boolean scan, int text, int color) {
        stateScan = scan;
        button.setText(text);
        button.setBackgroundColor(context.getResources().getColor(color));
    }
}
