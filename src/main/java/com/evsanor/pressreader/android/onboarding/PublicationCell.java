/*
 * Builds a vertical cell in code: a cover frame stacking the image and a top-end selection mark,
 * then a name line and a description line. Selection state drives the mark through the setSelected
 * override. reset returns a reused cell to blank and unselected.
 */
package com.evsanor.pressreader.android.onboarding;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.magnoliabn2.android.R;

/**
 * One publication to pick on the onboarding grid: its cover, its name and an optional
 * description; a selected cell shows a check mark over the cover.
 */
public class PublicationCell extends LinearLayout {
    public final ImageView image;
    public final ImageView selectionMark;
    public final TextView nameView;
    public final TextView descriptionView;

    public PublicationCell(Context context) {
        this(context, null);
    }

    public PublicationCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The cover height is 160 dp in pixels. At density 2.0 that is 320 px, and the int cast
        // drops any fraction.
        float density = getResources().getDisplayMetrics().density;
        FrameLayout cover = new FrameLayout(context);
        image = new ImageView(context);
        image.setAdjustViewBounds(true);
        // FIT_CENTER scales the cover to fit the fixed-height box with its aspect ratio kept,
        // centred.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cover.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                (int) (160 * density)));
        selectionMark = new ImageView(context);
        selectionMark.setImageResource(R.drawable.ic_download_ready);
        // Hidden until setSelected(true). It is added after the image, so it draws on top.
        selectionMark.setVisibility(View.GONE);
        cover.addView(selectionMark, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        nameView = new TextView(context);
        // Name and description are each limited to two lines.
        nameView.setMaxLines(2);
        addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        descriptionView = new TextView(context);
        descriptionView.setMaxLines(2);
        addView(descriptionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ImageView getImage() {
        return image;
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }

    /** Empties the cell for another publication: no cover, name or description, not selected. */
    public void reset() {
        image.setImageDrawable(null);
        nameView.setText(null);
        descriptionView.setText(null);
        // Goes through the override, so the check mark is hidden as well.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // selectionMark is assigned only after super(context, attrs) returns, so a call made
        // before then only sets the view state.
        if (selectionMark != null) {
            selectionMark.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }
}
