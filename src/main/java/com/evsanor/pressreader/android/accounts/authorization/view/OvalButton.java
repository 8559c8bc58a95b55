/*
 * Draws a circular button: a filled disc with a thin border and an optional drop shadow, plus a
 * translucent ring that slides out from under the disc while the button is pressed. init builds
 * the three paints from styled attributes, onSizeChanged derives the center and radii, and onDraw
 * paints ring, disc and border in that order before the base class draws the image on top.
 * setPressed swaps the fill color and starts pressAnimator, which calls setAnimationProgress on
 * every frame to move the ring and redraw.
 */
package com.evsanor.pressreader.android.accounts.authorization.view;

import util.Styleables;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.evsanor.magnoliabn2.android.R;

public class OvalButton extends AppCompatImageView {

    public int normalColor = Color.BLACK;
    public int pressedColor;

    public int outerRadius;
    public int centerY, centerX;
    public int strokeWidth;
    public Paint strokePaint;

    public Paint fillPaint;
    public Paint borderPaint;

    /**
     * The animator finds setAnimationProgress and getAnimationProgress by the property name
     * "animationProgress", so renaming them stops the animation; setPressed resets its start and
     * end values before each start.
     */
    public ObjectAnimator pressAnimator;
    public int ringRadius;
    public float animationProgress;

    public OvalButton(Context context) {
        super(context);
        init(context, null);
    }


    public OvalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public OvalButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        setFocusable(true);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setClickable(true);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        float shadowSize = 0;
        if (attrs != null) {

            TypedArray a = context.obtainStyledAttributes(attrs, Styleables.OVAL_BUTTON);
            shadowSize = (int) a.getDimension(2, shadowSize);
            a.recycle();
        }
        // The shadow falls straight down by half its radius; with radius 0 (no attribute, or attrs
        // null) Paint removes the shadow layer.
        fillPaint.setShadowLayer(shadowSize, 0, shadowSize / 2.0f, getResources().getColor(R.color.grey_light_4));

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);

        float borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
                .getDisplayMetrics());
        borderPaint.setStrokeWidth(borderWidth);


        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);

        strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleables.OVAL_BUTTON);
            strokeWidth = (int) a.getDimension(1, strokeWidth);
            a.recycle();
        }

        // Gives all three paints the default black and computes pressedColor, so a button that
        // never gets setColor still has both states.
        setColor(normalColor);

        strokePaint.setStrokeWidth(strokeWidth);

        int animTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        pressAnimator = ObjectAnimator.ofFloat(this, "animationProgress", 0, 0);
        pressAnimator.setDuration(animTime);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The ring is painted first so the disc covers its inner part. Example with w=200, h=100,
        // strokeWidth=8: outerRadius 50, disc radius 42, ringRadius 38; at progress 0 the 8px
        // stroke spans radii 34–42 and is hidden under the disc, at progress 8 it spans 42–50 and
        // shows around it.
        canvas.drawCircle(centerX, centerY, ringRadius + animationProgress, strokePaint);
        canvas.drawCircle(centerX, centerY, outerRadius - strokeWidth, fillPaint);
        canvas.drawCircle(centerX, centerY, outerRadius - strokeWidth, borderPaint);
        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        outerRadius = Math.min(w, h) / 2;
        // ringRadius sits one and a half stroke widths inside the edge, so the ring fully extended
        // by strokeWidth ends at outerRadius.
        ringRadius = outerRadius - strokeWidth - (strokeWidth / 2);
    }


    public void setAnimationProgress(float animationProgress) {
        this.animationProgress = animationProgress;
        invalidate();
    }

    public float getAnimationProgress() {
        return animationProgress;
    }

    public void setBorderColor(int borderColor) {
        borderPaint.setColor(borderColor);
        strokePaint.setColor(borderColor);
        // Alpha must be set after the color because Paint.setColor replaces the alpha too.
        strokePaint.setAlpha(75);
    }

    public void setColor(int color) {
        normalColor = color;
        // Each RGB channel is raised by 10 and capped at 255 with alpha kept: opaque black becomes
        // (255,10,10,10), while white stays white.
        pressedColor = Color.argb(Math.min(255, Color.alpha(color)), Math.min(255, Color.red(color) + 10), Math.min(255, Color.green(color) + 10), Math.min(255, Color.blue(color) + 10));

        fillPaint.setColor(normalColor);
        borderPaint.setColor(normalColor);
        strokePaint.setColor(normalColor);
        strokePaint.setAlpha(75);
        invalidate();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (fillPaint != null) {
            fillPaint.setColor(pressed ? pressedColor : normalColor);
        }

        if (pressed) {
            // Pressing grows the ring from its current progress, so a quick re-press continues
            // smoothly, up to strokeWidth; releasing always runs from strokeWidth back to 0.
            pressAnimator.setFloatValues(animationProgress, strokeWidth);
            pressAnimator.start();
        } else {
            pressAnimator.setFloatValues(strokeWidth, 0);
            pressAnimator.start();
        }
    }

}
