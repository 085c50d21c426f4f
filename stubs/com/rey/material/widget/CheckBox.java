package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Small replacement for the material-widget library's CheckBox (an AAR not served here): the
 * platform check box.
 */
public class CheckBox extends android.widget.CheckBox {

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
