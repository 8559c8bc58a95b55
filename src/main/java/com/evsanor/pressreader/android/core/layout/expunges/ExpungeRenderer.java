/*
 * Paints one expunge onto a canvas. Each rect is mapped from page units to canvas pixels by
 * multiplying by zoom and adding the offset, and is skipped if it lies wholly off the canvas. It
 * is then drawn as an optional solid border, a fill inset inside it, and a centred wrapped label.
 */
package com.evsanor.pressreader.android.core.layout.expunges;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;

import app.catalog.Bounds;
import app.di3.AppComponent;
import app.util.DeviceUtils;

public final class ExpungeRenderer
{
	public static void draw(Expunge expunge, Canvas canvas, float offsetX, float offsetY, float zoom)
	{
		Paint fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(expunge.fillColor);

		Paint borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.FILL);
		borderPaint.setColor(expunge.borderColor);

		TextPaint textPaint = new TextPaint();
		textPaint.setColor(expunge.fontColor);
		// The stored font size is scaled by zoom, divided by DeviceUtils.scale, then converted
		// from sp to pixels using the display metrics.
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				expunge.fontSize * zoom / DeviceUtils.scale,
				AppComponent.getInstance().appContext.getResources().getDisplayMetrics()));
		textPaint.setAntiAlias(true);

		for (Bounds bounds : expunge.rects)
		{
			// This is the full canvas area, used only to skip rects that do not intersect it.
			RectF sourceRect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
			RectF rect = new RectF(bounds.x * zoom + offsetX,
					bounds.y * zoom + offsetY,
					(bounds.x + bounds.width) * zoom + offsetX,
					(bounds.y + bounds.height) * zoom + offsetY);

			if (!RectF.intersects(rect, sourceRect))
				continue;

			if (expunge.borderStyle == Expunge.BorderStyle.Solid)
			{
				// The border is a filled rectangle. The fill drawn next is inset, so only a band
				// of border colour stays visible around it.
				canvas.drawRect(rect, borderPaint);

				// The inset is Thin 1, Medium 2 or Thick 3 page units. At zoom 2, Thick leaves a
				// 6-pixel band on each side.
				int offset = expunge.borderThickness.ordinal() + 1;
				rect.set((bounds.x + offset) * zoom + offsetX,
						(bounds.y + offset) * zoom + offsetY,
						(bounds.x + bounds.width - offset) * zoom + offsetX,
						(bounds.y + bounds.height - offset) * zoom + offsetY);
			}

			canvas.drawRect(rect, fillPaint);

			if (!TextUtils.isEmpty(expunge.label))
			{
				// The label wraps to the width of the inset fill rectangle and is drawn from its
				// top-left corner.
				StaticLayout staticLayout = new StaticLayout(expunge.label, textPaint, (int) rect.width(), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
				canvas.save();
				canvas.translate(rect.left, rect.top);
				staticLayout.draw(canvas);
				canvas.restore();
			}
		}
	}
}
