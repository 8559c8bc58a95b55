/*
 * Shows an image fitted to the view and keeps its zoom and pan in three fields that every gesture
 * changes. onTouchEvent feeds each event to a scale detector for pinches and a gesture detector
 * for drags and taps. Both end in applyMatrix, which rebuilds the image matrix from scratch and
 * clamps the pan. A new image or a new view size rebuilds the matrix too, keeping the current
 * zoom.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that fits the view and can be zoomed by pinch or double tap and panned while zoomed.
 * Taps go to the listener given to {@link #setOnDoubleTapListener}.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private GestureDetector.OnDoubleTapListener doubleTapListener;
    /**
     * Zoom is relative to the fitted image, so 1 is the whole image fitted and centred; pan is the
     * shift in view pixels from that centred position.
     */
    private float zoom = MIN_ZOOM;
    private float panX;
    private float panY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomAround(zoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At zoom 1 drags do nothing. The detector's distances are the last point minus
                // the new point, so subtracting them moves the image with the finger.
                if (zoom > MIN_ZOOM) {
                    panX -= distanceX;
                    panY -= distanceY;
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The listener gets the first say. Only when it does not handle the double tap
                // does the view toggle between the fitted view and 2.5 times zoom, centred on the
                // tap.
                if (doubleTapListener != null && doubleTapListener.onDoubleTap(e)) {
                    return true;
                }
                zoomAround(zoom > MIN_ZOOM ? MIN_ZOOM : DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onDoubleTapEvent(e);
            }
        });
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        doubleTapListener = listener;
    }

    public float getCurrentZoom() {
        return zoom;
    }

    /** Zooms around the centre of the view; 1 shows the whole image. */
    public void setZoom(float scale) {
        // Resetting zoom and pan first makes the factor equal the new scale and keeps the pan at
        // 0, so the result is a centred zoom clamped to the range 1 to 4.
        zoom = MIN_ZOOM;
        panX = 0;
        panY = 0;
        zoomAround(scale, getWidth() / 2f, getHeight() / 2f);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the parent (a pager) must not take the drag away.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(zoom > MIN_ZOOM);
        }
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Returns the same answer for both directions, so a pager treats a zoomed image as
        // scrollable either way.
        return zoom > MIN_ZOOM;
    }

    private void zoomAround(float newZoom, float focusX, float focusY) {
        newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom));
        float factor = newZoom / zoom;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Keeps the point under the focus fixed. With a 1000 by 800 view, zooming from 1 to 2.5 at
        // focus x 200 with pan 0 gives panX = (0 + 500 - 200) * 2.5 + 200 - 500 = 450, and x 200
        // then maps to 500 + (200 - 500) * 2.5 + 450 = 200.
        panX = (panX + cx - focusX) * factor + focusX - cx;
        panY = (panY + cy - focusY) * factor + focusY - cy;
        zoom = newZoom;
        applyMatrix();
    }

    /** Fits the image into the view, then applies zoom and pan, kept inside the image's edges. */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        // Before layout, or without an image that has a size, there is nothing to fit;
        // onSizeChanged and setImageDrawable call this again later.
        if (drawable == null || vw == 0 || vh == 0 || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.setRectToRect(src, new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        imageMatrix.postScale(zoom, zoom, vw / 2f, vh / 2f);
        RectF bounds = new RectF(src);
        imageMatrix.mapRect(bounds);
        // Pan may reach half of the zoomed image's overflow on each side, so the image's edge
        // never moves inside the view. A 2500 px wide image in a 1000 px view allows up to 750,
        // while an axis where the image fits gets 0 and stays centred.
        float maxX = Math.max(0, (bounds.width() - vw) / 2f);
        float maxY = Math.max(0, (bounds.height() - vh) / 2f);
        panX = Math.max(-maxX, Math.min(maxX, panX));
        panY = Math.max(-maxY, Math.min(maxY, panY));
        imageMatrix.postTranslate(panX, panY);
        setImageMatrix(imageMatrix);
    }
}
