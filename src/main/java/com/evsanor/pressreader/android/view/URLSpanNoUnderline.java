/*
 * Replaces each link span of a text with one that keeps the URL, range and flags but turns off the
 * underline after the default link styling.
 */
package com.evsanor.pressreader.android.view;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;

/** A link drawn without an underline; the statics swap every link of a text for one. */
public class URLSpanNoUnderline extends URLSpan {

    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        paint.setUnderlineText(false);
    }

    public static void removeUnderlines(Spannable text) {
        // Every URLSpan is replaced, including ones already of this kind, so a second call leaves
        // the text looking the same.
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            text.removeSpan(span);
            text.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, flags);
        }
    }

    public static void removeUnderline(Spannable text) {
        removeUnderlines(text);
    }
}
