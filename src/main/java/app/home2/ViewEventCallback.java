/*
 * Maps widget callbacks to fragment actions. Back and close post the matching PreviewEvent
 * singletons, while a tap and a touch event both start a download through
 * startDownloadWithDefaults with the same arguments.
 */
package app.home2;

import android.view.MotionEvent;

import widgets.WidgetCallbackAdapter;

public final class ViewEventCallback extends WidgetCallbackAdapter {
    public final PageListFragment fragment;

    public ViewEventCallback(PageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBack() {
        PageListFragment fragment = this.fragment;
        fragment.postAction(PreviewEvent.BackEvent.INSTANCE);
    }

    @Override
    public final void onClose() {
        PageListFragment fragment = this.fragment;
        fragment.postAction(PreviewEvent.CloseEvent.INSTANCE);
    }

    @Override
    public final void onTap() {
        PageListFragment.startDownloadWithDefaults(fragment, 0, false, 6);
    }

    @Override
    public final void onTouch(MotionEvent event) {
        // The MotionEvent is ignored, so any touch delivered here triggers the same call as a tap.
        PageListFragment.startDownloadWithDefaults(fragment, 0, false, 6);
    }
}
