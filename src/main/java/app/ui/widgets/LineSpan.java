/*
 * Text span that draws a horizontal line lineWidth pixels long in place of its characters. Layout
 * gives it only one pixel of width.
 */
package app.ui.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import kotlin.jvm.internal.Intrinsics;

public final class LineSpan extends ReplacementSpan {
    public final int lineWidth;

    public LineSpan(int width) {
        lineWidth = width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(paint, "paint");
        float height = (float) top;
        // The line starts at canvas x 0, not at the span's x, and runs along the line's top edge
        // using the given paint.
        canvas.drawLine(0f, height, (float) lineWidth, height, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(text, "text");
        // A fixed width of one pixel, whatever the covered text.
        return 1;
    }
}
