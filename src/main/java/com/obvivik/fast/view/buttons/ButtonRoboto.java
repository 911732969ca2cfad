/*
 * Adds no behaviour: both constructors pass straight to Button, so it acts exactly as a plain
 * Button.
 */
package com.obvivik.fast.view.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button in Roboto, Android's default face
 */
public class ButtonRoboto extends Button {

    public ButtonRoboto(Context context) {
        super(context);
    }

    public ButtonRoboto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
