/*
 * Shows one issue's download state as an icon with a horizontal bar under it, and keeps the state
 * and percentage it last drew in public fields. setState is the single place that turns a state
 * into visuals; refresh reads the bound library item and picks the state it passes to setState.
 * Binding an item through setMylibraryGroup, or calling reset, runs refresh, while assigning
 * myLibraryGroupItem directly does not.
 */
package com.evsanor.pressreader.android.thumbnail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evsanor.magnoliabn2.android.R;

import app.library2.ItemHolder;
import app.library3.IssueItem;
import app.thumbs.Thumb;

/**
 * The download state of one issue on its order screen: in the cloud (or not in the library), a
 * download in progress with its percentage, downloaded, failed, stopped, or disabled.
 */
public class NewspaperDownloadProgress extends FrameLayout implements Thumb {

    public enum State {
        None, Cloud, Downloading, Ready, Error, Stopped, Disabled
    }

    public final ImageView iconView;
    public final ProgressBar progressBar;
    public State state = State.None;
    /**
     * -1 means no known percentage; it stays so until a state is set with a percentage.
     */
    public int progress = -1;
    public ItemHolder myLibraryGroupItem;

    public NewspaperDownloadProgress(Context context) {
        this(context, null);
    }

    public NewspaperDownloadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Runs after the icon and the bar exist, since setState uses both; a new view thus starts
        // with the grey cloud icon and the bar hidden.
        setState(State.None, -1);
    }

    public State getState() {
        return state;
    }

    public ItemHolder getMyLibraryGroupItem() {
        return myLibraryGroupItem;
    }

    /** The library item of the issue shown; its download state is shown from now on. */
    public void setMylibraryGroup(ItemHolder group) {
        myLibraryGroupItem = group;
        refresh();
    }

    /** progress is the percentage of a download, or -1 when unknown (the bar is then indeterminate). */
    public void setState(State state, int progress) {
        // A null state is treated as None. Example: (Downloading, -1) shows an indeterminate bar,
        // (Downloading, 40) shows it filled to 40 of 100, and any other state hides the bar.
        this.state = state != null ? state : State.None;
        this.progress = progress;
        setEnabled(this.state != State.Disabled);
        boolean downloading = this.state == State.Downloading;
        progressBar.setVisibility(downloading ? View.VISIBLE : View.GONE);
        progressBar.setIndeterminate(downloading && progress < 0);
        // A negative value leaves the bar at its last percentage instead of clearing it.
        if (progress >= 0) {
            progressBar.setProgress(progress);
        }
        switch (this.state) {
            case Ready:
                iconView.setImageResource(R.drawable.ic_download_ready);
                break;
            case Error:
                iconView.setImageResource(R.drawable.ic_download_error);
                break;
            case Downloading:
                iconView.setImageDrawable(null);
                break;
            // None, Cloud, Stopped and Disabled share the grey cloud icon; Disabled differs only
            // by the lower alpha and the disabled view.
            default:
                iconView.setImageResource(R.drawable.ic_download_cloud_grey);
                break;
        }
        iconView.setAlpha(this.state == State.Disabled ? 0.4f : 1f);
    }

    /** Reads the state of the library item again: downloaded, downloading (with its progress) or not. */
    public void refresh() {
        IssueItem item = myLibraryGroupItem != null ? myLibraryGroupItem.item : null;
        // With no item, or a deleted one, only Ready or Downloading falls back to Cloud; Error,
        // Stopped, Disabled and the rest are kept as they are.
        if (item == null || item.isDeleted) {
            if (state == State.Ready || state == State.Downloading) {
                setState(State.Cloud, -1);
            }
            return;
        }
        if (item.isDownloaded()) {
            setState(State.Ready, 100);
        } else if (item.isDownloading()) {
            setState(State.Downloading, item.getDownloadProgress());
        } else {
            setState(State.Stopped, item.getDownloadProgress());
        }
    }

    /** Forgets the shown progress and reads the state of the item again. */
    public void reset() {
        progress = -1;
        refresh();
    }
}
