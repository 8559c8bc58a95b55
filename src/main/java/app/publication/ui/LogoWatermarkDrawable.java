/*
 * Draws a faint logo centred on any canvas, scaled to a target width while keeping its aspect
 * ratio. One logo drawable is loaded when the class is first used and is shared by every instance.
 * An instance gets its own copy only once setAlpha is called, and draw prefers that copy.
 */
package app.publication.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.evsanor.magnoliabn2.android.R;

import app.di3.AppComponent;

/**
 * A semi-transparent logotype drawable, drawn centered on the canvas.
 */
public final class LogoWatermarkDrawable extends Drawable {

    public static final Drawable stackDrawable;

    static {
        // The logo is loaded from the application context during class initialisation, so
        // AppComponent must be ready before this class is first used.
        Context context = AppComponent.getInstance().appContext;
        // mutate keeps the alpha change below from affecting other drawables created from the same
        // resource.
        stackDrawable = context.getResources().getDrawable(R.drawable.logotype_stack_transparent).mutate();
    }

    static {
        // 0x19 is 25 out of 255, about 10% opacity.
        stackDrawable.setAlpha(0x19);
    }

    /**
     * Per-instance copy created by setAlpha; while it is null, the shared logo is drawn.
     */
    public Drawable overlay = null;
    /**
     * 0 means the logo is drawn at half the canvas width.
     */
    public int targetWidth = 0;

    @Override
    public void draw(Canvas canvas) {
        Drawable logo = overlay != null ? overlay : stackDrawable;
        int targetWidth = this.targetWidth != 0
                          ? this.targetWidth
                          : (int) (canvas.getWidth() / 2.f);
        // Height keeps the logo's proportions. For example, an 800x600 canvas and a 200x100 logo
        // give width 400 and height 100 * 400 / 200 = 200, with bounds from (200, 200) to (600,
        // 400).
        int targetHeight = (int) (logo.getIntrinsicHeight() * targetWidth * 1.f / logo.getIntrinsicWidth());
        Rect bounds = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        bounds.left = (canvas.getWidth() - targetWidth) / 2;
        bounds.right = bounds.left + targetWidth;
        bounds.top = (canvas.getHeight() - targetHeight) / 2;
        bounds.bottom = bounds.top + targetHeight;
        logo.setBounds(bounds);
        logo.draw(canvas);
    }

    @Override
    public void setAlpha(int i) {
        if (overlay == null) {
            // newDrawable followed by mutate gives this instance its own state, so changing its
            // alpha leaves the shared logo and other instances unchanged.
            overlay = stackDrawable.getConstantState().newDrawable().mutate();
        }
        overlay.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
    }
}
