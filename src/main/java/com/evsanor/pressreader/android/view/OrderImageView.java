/*
 * Holds a cover image together with the views laid over it and reports to one listener.
 * setListener calls onBound right away. Each non-null image posts a ViewRunnable, which runs on a
 * later pass of the view's message queue. A listener that implements OnImageSizedListener is also
 * told of real size changes.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import search.ViewRunnable;

/**
 * The cover image of an order or publication: once an image is set it lays out again, shows its
 * overlay and tells the listener it is ready; a change of size is reported to a sized listener.
 */
public class OrderImageView extends AppCompatImageView {

    public interface Listener {
        /**
         * Both callbacks are empty by default, so a listener overrides only the ones it needs.
         */
        default void onBound(OrderImageView imageView) {
        }

        default void onReady(OrderImageView imageView) {
        }
    }

    /** A listener that also wants to know when the image view changed size. */
    public interface OnImageSizedListener extends Listener {
        void onImageSized(OrderImageView imageView);
    }

    public Listener listener;
    /** Shown over the image once it is loaded. */
    public View overlayView;
    /** The hotzone logo over the image; the order screen shows it for hotzone issues. */
    public View hotZoneLogo;

    public OrderImageView(Context context) {
        this(context, null);
    }

    public OrderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
        // Clearing the listener with null calls nothing.
        if (listener != null) {
            listener.onBound(this);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Clearing the image posts nothing.
        if (drawable != null) {
            post(new ViewRunnable(this, 1));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only called when the width or height really changed, for example from 0x0 to 300x400 on
        // first layout, and only for a listener of the sized kind.
        if (listener instanceof OnImageSizedListener && (w != oldw || h != oldh)) {
            ((OnImageSizedListener) listener).onImageSized(this);
        }
    }
}
