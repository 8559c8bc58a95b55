/*
 * Lays out the page-set thumbnails in one horizontal row, with the first item at the start edge,
 * by fixing the orientation of a LinearLayoutManager.
 */
package com.evsanor.pressreader.android.reading.seltanix.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal layout of the page thumbnails of a page set.
 */
public final class PageSetLayoutManager extends LinearLayoutManager {

    public PageSetLayoutManager(Context context) {
        super(context, RecyclerView.HORIZONTAL, false);
    }
}
