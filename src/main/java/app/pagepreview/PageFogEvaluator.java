/*
 * Animation evaluator that interpolates between two rectangles and, as a side effect on each
 * frame, redraws a fog bitmap. The bitmap is darkened everywhere except inside a rounded cut-out
 * at the interpolated rectangle, and then the fog view is invalidated. The bitmap must be mutable,
 * because a Canvas is built on it each frame.
 */
package app.pagepreview;

import android.animation.TypeEvaluator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class PageFogEvaluator implements TypeEvaluator {
    public final ImageView fogView;
    public final Bitmap bitmap;

    public PageFogEvaluator(ImageView pagePreviewFog, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(pagePreviewFog, "pagePreviewFog");
        this.fogView = pagePreviewFog;
        this.bitmap = bitmap;
    }

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        RectF start = (RectF) startValue;
        RectF end = (RectF) endValue;
        Intrinsics.checkNotNullParameter(start, "startValue");
        Intrinsics.checkNotNullParameter(end, "endValue");
        // Each offset is cast to int before it is added, so movement truncates toward zero: left
        // 10 to 110 at fraction 0.255 gives (int) 25.5 = 25, so left is 35.
        RectF top = new RectF(start.left + (int) ((end.left - start.left) * fraction), start.top + (int) ((end.top - start.top) * fraction), start.right + (int) ((end.right - start.right) * fraction), start.bottom + (int) ((end.bottom - start.bottom) * fraction));
        Path path = new Path();
        // The cut-out has corners with a radius of 4 pixels, drawn clockwise.
        path.addRoundRect(top, 4.0F, 4.0F, Path.Direction.CW);
        Canvas canvas = new Canvas(this.bitmap);
        // The previous frame's fog is cleared to transparent first, so earlier cut-outs do not
        // remain.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // API 26 and above excludes the path with clipOutPath; older versions get the same
        // outside-only clip by XOR-ing the path with the full canvas clip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutPath(path);
        } else {
            canvas.clipPath(path, Region.Op.XOR);
        }

        // Fills the clipped area with black at alpha 136 of 255, about 53% opaque, leaving the
        // cut-out transparent.
        canvas.drawARGB(136, 0, 0, 0);
        this.fogView.invalidate();
        return top;
    }
}
