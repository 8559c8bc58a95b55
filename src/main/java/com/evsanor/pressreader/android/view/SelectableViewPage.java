/*
 * Draws a page thumbnail with its page number and, when checked, a frame on top. setPageNumber and
 * setChecked store the state and invalidate. onDraw then draws the image, the number and the frame
 * in that order, so both marks sit over the image.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.DeviceUtils;

/**
 * A page thumbnail of a pages view that can be checked: a checked page is framed, and every page
 * shows its number under the image.
 */
public class SelectableViewPage extends AppCompatImageView implements Checkable {
    public boolean checked;
    /** The 0-based position of the page; the label shows it plus one. */
    public int pageNumber;
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SelectableViewPage(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_END);
        framePaint.setStyle(Paint.Style.STROKE);
        // The stroke width scales with screen density, for example 6 px at a density of 2.
        framePaint.setStrokeWidth(3 * DeviceUtils.density);
        framePaint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(12 * DeviceUtils.density);
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same state again skips the redraw.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The number is centred horizontally, with its baseline one text size below the top edge.
        canvas.drawText(String.valueOf(pageNumber + 1), getWidth() / 2f, labelPaint.getTextSize(), labelPaint);
        if (checked) {
            // A stroke is centred on its path, so insetting by half its width keeps the whole
            // frame inside the view; a 6 px stroke is drawn on a rectangle 3 px in from each edge.
            float inset = framePaint.getStrokeWidth() / 2;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, framePaint);
        }
    }
}
