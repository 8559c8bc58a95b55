/*
 * A horizontal, non-reversed linear layout that also lays out 200 × DeviceUtils.density pixels
 * beyond the viewport, so nearby cards are ready before they scroll in.
 */
package com.evsanor.pressreader.android.reading.seltanix.views;

import app.util.DeviceUtils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class NewspaperLayoutManager extends LinearLayoutManager {

    public NewspaperLayoutManager(Context context) {
        super(context, RecyclerView.HORIZONTAL, false);
    }

    @Override
    public int getExtraLayoutSpace(RecyclerView.State state) {
        return (int) (200 * DeviceUtils.density);
    }
}
