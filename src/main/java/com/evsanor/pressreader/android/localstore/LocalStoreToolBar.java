/*
 * Extends the Toolbar so that its navigation click goes to a ViewClickListener set up when the
 * toolbar is built.
 */
package com.evsanor.pressreader.android.localstore;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import ui.listeners.ViewClickListener;

/**
 * Toolbar of the local store screens; its navigation button acts as the system back button of the
 * hosting activity.
 */
public class LocalStoreToolBar extends Toolbar {
    public static final int DEFAULT_VALUE = 0;

    public LocalStoreToolBar(Context context) {
        // A toolbar created from code passes no attributes, yet still gets the listener set by the
        // two-argument constructor.
        this(context, null);
    }

    public LocalStoreToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNavigationOnClickListener(new ViewClickListener(this, 1));
    }
}
