/*
 * Runs on each tick of a timer. It posts an invalidate to the layer's view and passes the tick on
 * unchanged.
 */
package mapping;

import android.view.View;

import com.evsanor.pressreader.android.newspaperview.PageBubbleLayer;

import java.lang.ref.Reference;

import io.reactivex.rxjava3.functions.Function;

/**
 * A tick of a page layer's refresh: the layer's view is redrawn on its next frame. The view is
 * held weakly, so nothing is drawn once it has been collected.
 */
public final class ViewMapper implements Function<Long, Long> {
    public final PageBubbleLayer layer;
    public final Reference<View> viewRef;

    public ViewMapper(PageBubbleLayer layer, Reference<View> viewRef) {
        this.layer = layer;
        this.viewRef = viewRef;
    }

    @Override
    public Long apply(Long tick) {
        View view = viewRef.get();
        if (view != null) {
            // post puts the invalidate on the view's UI-thread queue, so apply can run on any
            // scheduler.
            view.post(view::invalidate);
        }
        return tick;
    }
}
