/*
 * Shows a tooltip overlay on the newspaper view that points at one article area of the current
 * page. canShow refuses while tips are disabled in config, while the router holds fragments, or
 * while the pages panel is expanded. collectItems stores the largest article frame in the view's
 * pageRect and places the tip around it; the tip id stays in the list only if placement left it
 * visible. renderItems then sets the tip's visibility from that list.
 */
package app.dispatch2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import app.catalog.IssueLayout;
import app.di3.AppComponentHolder;
import app.util.DeviceUtils;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.newspaperview.PageBubbleLayer;
import com.evsanor.pressreader.android.tooltips.ToolTipView;

import java.util.ArrayList;
import java.util.List;

import dialog.OverlayDialog;

public final class HighlightTooltip extends OverlayDialog {

    public final NewspaperView view;
    /** The dialog the tip is shown in, and the runnable that hides it. */
    public final Dialog popup = dialog;
    public final Runnable hideRunnable = dismissRunnable;

    public HighlightTooltip(NewspaperView hostView, Activity activity, View contentView) {
        super(activity, contentView);

        this.view = hostView;
    }

    public final void show(long delayMillis) {
        showDelayed(delayMillis);
    }

    /** Drops a pending show or hide and shows the tip again after the delay. */
    public final void restart(long delayMillis) {
        showDelayed(delayMillis);
    }

    @Override
    public boolean canShow() {
        // Any one of these three conditions stops the tip before the base dialog's own check runs.
        if (!AppComponentHolder.getComponent().getConfig().tips.enabled) {
            return false;
        }

        RouterFragment flowFragment = view.flowFragment;
        if (flowFragment != null && flowFragment.hasFragments()) {
            return false;
        }

        if (view.pagesPanel.state.expanded) {
            return false;
        }

        return super.canShow();
    }

    @Override
    public void renderItems(View paramView, List<String> itemsToShow) {
        ToolTipView v = (ToolTipView) contentView.findViewById(R.id.tipsHighlight);
        // The tip is shown only when its id survived collectItems; otherwise GONE removes it from
        // layout.
        v.setVisibility(itemsToShow.contains("newspaper_view_highlight_invisibility")
                ? View.VISIBLE
                : View.GONE);

    }

    @Override
    public void collectItems(List<String> itemsToShow) {
        // Resetting first keeps a rect from an earlier pass from surviving into this one.
        view.pageRect = null;
        // The settings filter may remove the highlight id; if it does, the frame search below is
        // skipped.
        view.settings.filterTips(itemsToShow, new String[]{"newspaper_view_highlight_invisibility"});
        if (itemsToShow.contains("newspaper_view_highlight_invisibility")) {

            IssueLayout articles = view.issue.layout;
            if (articles != null && articles.hasArticles()) {
                BaseRenderView currentView = view.getCurrentRenderView();
                if (currentView != null) {
                    currentView.invalidate();

                    for (PageBubbleLayer layer : currentView.getDisplayBox().getSegments()) {
                        if (layer == null) continue;

                        // Keeps the frame with the largest area across all layers. For 100×50
                        // (5000) against 80×80 (6400) the second wins; on equal areas the first
                        // frame found stays.
                        for (RectF rect : layer.itemFrames) {
                            if (view.pageRect == null) {
                                view.pageRect = rect;
                            } else if (view.pageRect.width() * view.pageRect.height() < rect.width() * rect.height()) {
                                //Select biggest rect
                                view.pageRect = rect;
                            }
                        }
                    }
                }
            }
        }

        // Without a chosen frame, or with no articles in the layout, the id is dropped and nothing
        // below runs.
        if (view.pageRect == null || view.issue == null || view.issue.layout == null || !view.issue.layout.hasArticles()) {
            itemsToShow.remove("newspaper_view_highlight_invisibility");
        }

        if (itemsToShow.contains("newspaper_view_highlight_invisibility")) {

            ToolTipView highlightToolTip = (ToolTipView) contentView.findViewById(R.id.tipsHighlight);
            // Max width is 300 density-independent pixels, which is 600 px at density 2.
            highlightToolTip.getTextView().setMaxWidth((int) (300 * DeviceUtils.density));
            highlightToolTip.getTextView().setText(view.getString(R.string.tips_newspaperview_highlight) + "\n"
                    + view.getString(R.string.tips_newspaperview_long_tap));

            // The top of the allowed area is the action bar height less 5 dp; a 112 px bar at
            // density 2 gives 112 − 10 = 102 px.
            int statusHeight = (int) (view.getResources()
                    .getDimensionPixelOffset(com.evsanor.magnoliabn2.android.R.dimen.abc_action_bar_default_height_material)
                    - DeviceUtils.density * 5.0F);

            Rect operational = new Rect(0, statusHeight,
                    view.windowContainer.getWidth(),
                    view.windowContainer.getHeight());
            // In single-tap-zoom mode another 25 dp is cut from the bottom, which is 50 px at
            // density 2.
            if (view.settings.singleTapZoom) {
                operational.bottom = (int) (operational.bottom - DeviceUtils.density * 25.0F);
            }

            ArrayList<Rect> obstacles = new ArrayList<>();
            if (view.pageRect != null) {
                RectF rf = view.pageRect;
                // The float frame is truncated to whole pixels, so 10.7 becomes 10. The obstacle
                // list is empty and every direction is allowed.
                highlightToolTip.show(obstacles, new Rect(
                        (int) rf.left,
                        (int) rf.top,
                        (int) rf.right,
                        (int) rf.bottom),
                        operational, ToolTipView.Direction.values());
            }

            // If show left the tooltip invisible, the id is dropped, so renderItems then hides it
            // with GONE.
            if (highlightToolTip.getVisibility() != View.VISIBLE) {
                itemsToShow.remove("newspaper_view_highlight_invisibility");
            }
        }


    }

}
