/*
 * Places a tip beside an anchor rectangle by trying sides in the caller's order and taking the
 * first whose rectangle lies fully inside the area and meets no obstacle. The view measures itself
 * against the area first, so the text wraps to the area's size before any side is tried.
 */
package com.evsanor.pressreader.android.tooltips;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A tip text placed beside an anchor: on the first side, in the given order, where it fits in the
 * area and covers no obstacle. It stays hidden when no side fits.
 */
public class ToolTipView extends FrameLayout {
    public enum Direction {
        TOP, BOTTOM, LEFT, RIGHT
    }

    private final TextView textView;

    public ToolTipView(Context context) {
        this(context, null);
    }

    public ToolTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        // 8 dp in pixels: at density 2 the padding is 16 px on each side.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getTextView() {
        return textView;
    }

    public void show(List<Rect> obstacles, Rect anchor, Rect area, Direction[] directions) {
        measure(MeasureSpec.makeMeasureSpec(area.width(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(area.height(), MeasureSpec.AT_MOST));
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (Direction direction : directions) {
            Rect place = place(direction, anchor, width, height);
            if (!area.contains(place) || overlaps(place, obstacles)) {
                continue;
            }
            // setX and setY position the view within its parent, so the anchor, area and obstacles
            // must be in the parent's coordinates.
            setX(place.left);
            setY(place.top);
            setVisibility(View.VISIBLE);
            return;
        }
        // Also reached when directions is empty.
        setVisibility(View.GONE);
    }

    private static Rect place(Direction direction, Rect anchor, int width, int height) {
        // The tip starts centered on the anchor and the switch moves it along one axis only.
        // Example: anchor (100, 100, 200, 140) and a tip of 80 x 30 give (110, 70, 190, 100) for
        // TOP and (200, 105, 280, 135) for RIGHT.
        int left = anchor.centerX() - width / 2;
        int top = anchor.centerY() - height / 2;
        switch (direction) {
            case TOP:
                top = anchor.top - height;
                break;
            case BOTTOM:
                top = anchor.bottom;
                break;
            case LEFT:
                left = anchor.left - width;
                break;
            default:
                left = anchor.right;
                break;
        }
        return new Rect(left, top, left + width, top + height);
    }

    private static boolean overlaps(Rect place, List<Rect> obstacles) {
        for (Rect obstacle : obstacles) {
            // Rect.intersects needs a real overlap, so a tip that only touches an obstacle's edge,
            // such as the anchor itself when listed, still counts as free.
            if (Rect.intersects(place, obstacle)) {
                return true;
            }
        }
        return false;
    }
}
