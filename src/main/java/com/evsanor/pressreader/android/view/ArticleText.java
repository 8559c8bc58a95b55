/*
 * Collects an article's text for copying and sharing, and handles selection in its paragraph
 * views. Paragraph TextViews are children of this column, while setArticleViews hands in the
 * title, subtitle, byline and footer views, which live elsewhere. selectText marks one view as
 * selectedView and selects all of its text; clearSelection removes that mark and the selection
 * span. getText checks selectedView first, so while it is set only that view's text comes back;
 * once it is cleared, all visible, non-empty pieces are joined in reading order.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The body of an article: one text view per paragraph (and inline images), laid out in a column.
 * Text can be selected a view at a time, or prepared for selection everywhere, and read back for
 * copying and sharing with the title, subtitle, byline and footer views of the article.
 */
public class ArticleText extends LinearLayout {

    /** Who is told about this text; the share action reads the article from it. */
    public interface Callback {
    }

    public Callback callback;
    public TextView titleView;
    public TextView subtitleView;
    public TextView bylineView;
    public TextView footerView;
    /** The view whose text is selected, if one is. */
    public TextView selectedView;

    public ArticleText(Context context) {
        this(context, null);
    }

    public ArticleText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public final void setListener(Callback callback) {
        this.callback = callback;
    }

    public final void setArticleViews(TextView title, TextView subtitle, TextView byline, TextView footer) {
        titleView = title;
        subtitleView = subtitle;
        bylineView = byline;
        footerView = footer;
    }

    public final String getString(int resId) {
        return getContext().getString(resId);
    }

    /** Makes the view's text selectable, keeping what it shows. */
    public final void prepareForSelection(TextView view) {
        if (view == null) {
            return;
        }
        // Selection works only on Spannable text, so plain text is wrapped again as a spannable
        // buffer with the same characters before the view is made selectable.
        if (!(view.getText() instanceof Spannable)) {
            view.setText(view.getText(), TextView.BufferType.SPANNABLE);
        }
        view.setTextIsSelectable(true);
    }

    /** Selects all the text of one view. */
    public final void selectText(TextView view) {
        prepareForSelection(view);
        selectedView = view;
        Selection.selectAll((Spannable) view.getText());
    }

    public final void clearSelection() {
        TextView view = selectedView;
        // The field is cleared before the span is removed, so getText goes back to the whole
        // article even when the view's text is no longer spannable.
        selectedView = null;
        if (view != null && view.getText() instanceof Spannable) {
            Selection.removeSelection((Spannable) view.getText());
        }
    }

    /**
     * The selected text when a selection is made, else the whole article: title, subtitle,
     * byline, paragraphs and footer, separated by blank lines.
     */
    public static String getText(ArticleText articleText) {
        TextView selected = articleText.selectedView;
        if (selected != null) {
            CharSequence text = selected.getText();
            int start = Selection.getSelectionStart(text);
            int end = Selection.getSelectionEnd(text);
            // With start 4 and end 9 the result is characters 4 to 8. With no selection, or a
            // collapsed cursor where start and end are both 4, the result is all of that view's
            // text, not the whole article.
            if (start >= 0 && end > start) {
                return text.subSequence(start, end).toString();
            }
            return text.toString();
        }
        StringBuilder builder = new StringBuilder();
        append(builder, articleText.titleView);
        append(builder, articleText.subtitleView);
        append(builder, articleText.bylineView);
        // Only TextView children are read; inline images and other views add nothing.
        for (int i = 0; i < articleText.getChildCount(); i++) {
            View child = articleText.getChildAt(i);
            if (child instanceof TextView) {
                append(builder, (TextView) child);
            }
        }
        append(builder, articleText.footerView);
        return builder.toString();
    }

    private static void append(StringBuilder builder, TextView view) {
        // Absent, empty and hidden (INVISIBLE or GONE) views are skipped, so they leave no blank
        // separator behind.
        if (view == null || view.getVisibility() != VISIBLE || TextUtils.isEmpty(view.getText())) {
            return;
        }
        // The separator goes only between pieces: a title "A" and one paragraph "B" give "A\n\nB",
        // with nothing before or after.
        if (builder.length() > 0) {
            builder.append("\n\n");
        }
        builder.append(view.getText());
    }
}
