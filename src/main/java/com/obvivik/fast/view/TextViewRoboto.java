/*
 * Adds no behaviour: both constructors pass straight to TextView, so instances built in code or
 * inflated act as a plain TextView.
 */
package com.obvivik.fast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in Roboto, Android's default face
 */
public class TextViewRoboto extends TextView {

    public TextViewRoboto(Context context) {
        super(context);
    }

    public TextViewRoboto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
