/*
 * Wraps paragraph text in a SpannableString and lays a background-color highlight over every match
 * of every query word, for showing search hits.
 */
package app.feed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;

import androidx.core.content.ContextCompat;

import com.evsanor.magnoliabn2.android.R;

import java.util.Locale;

/**
 * Builds the spannable text of an article paragraph with the words of a search query marked.
 */
public final class TextFormatter {
    public static final TextFormatter INSTANCE = new TextFormatter();

    /**
     * Marks every case-insensitive occurrence of each word of the query; an empty query marks
     * nothing. The options and flags are kept for the callers and change nothing here.
     */
    public Spannable format(Context context, String text, String query, Object options, int flags) {
        // A null text becomes an empty spannable, which the next check returns unmarked.
        SpannableString spannable = new SpannableString(text != null ? text : "");
        if (query == null || query.trim().isEmpty() || spannable.length() == 0) {
            return spannable;
        }
        int color = ContextCompat.getColor(context, R.color.text_search_highlight);
        // Text and query are both lowercased with the same default locale, so matching ignores
        // case; the indices found are used as span positions in the original text.
        String lower = spannable.toString().toLowerCase(Locale.getDefault());
        // Words are split on runs of whitespace after trimming, e.g. "  red  Sea " gives "red" and
        // "sea".
        for (String word : query.trim().toLowerCase(Locale.getDefault()).split("\\s+")) {
            int start = lower.indexOf(word);
            while (start >= 0) {
                // A new span object per hit is needed because setting the same span object again
                // would move it rather than add another.
                spannable.setSpan(new BackgroundColorSpan(color), start, start + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Searching resumes after the end of each match, so overlapping hits are not
                // marked: "aa" in "aaa" marks only positions 0 to 2.
                start = lower.indexOf(word, start + word.length());
            }
        }
        return spannable;
    }
}
