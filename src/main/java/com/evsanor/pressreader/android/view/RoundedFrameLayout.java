/*
 * Clips the frame and all its children to a rounded rectangle through the view outline. The
 * outline provider reads cornerRadius each time the outline is built and passes it the shorter
 * side of the view. Because of this, setCornerRadius only has to store the new values and call
 * invalidateOutline.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/** A frame whose content is clipped to rounded corners (absolute px, or relative to its size). */
public class RoundedFrameLayout extends FrameLayout {

    public final CornerRadius cornerRadius = new CornerRadius();

    public RoundedFrameLayout(Context context) {
        this(context, null);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            cornerRadius.readAttributes(context, attrs);
        }
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // For example, a 300 by 200 view passes 200 to resolveRadius.
                int size = Math.min(view.getWidth(), view.getHeight());
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius.resolveRadius(size));
            }
        });
        // Without this the outline would only shape the shadow and would not clip the content.
        setClipToOutline(true);
    }

    public final void setCornerRadius(int radius, CornerRadius.RadiusUnit unit) {
        cornerRadius.radius = radius;
        cornerRadius.unit = unit;
        invalidateOutline();
    }
}
