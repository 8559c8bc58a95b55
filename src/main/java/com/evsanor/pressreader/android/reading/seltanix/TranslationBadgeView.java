/*
 * A white-text badge that turns a translation's progress into what it shows. Both setState
 * overloads map a loading state to the translating text, a finished state to showTranslated, and
 * anything else to hiding the badge. showTranslated shows the translated or auto-translated text,
 * chosen by the current Mode, only when the result is true.
 */
package com.evsanor.pressreader.android.reading.seltanix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.evsanor.magnoliabn2.android.R;

import app.core.Resource;
import app.core.Result;

/**
 * The badge over a translated article or flow: hidden until a translation runs, then "translating"
 * while it loads and "translated" (or "auto-translated") once it is done.
 */
public class TranslationBadgeView extends AppCompatTextView {

    public enum Mode {
        DEFAULT, AUTO_TRANSLATION
    }

    /**
     * Read only when a finished state arrives, so setMode must come before that state to affect
     * the text.
     */
    public Mode type = Mode.DEFAULT;

    public TranslationBadgeView(Context context) {
        this(context, null);
    }

    public TranslationBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.translation_badge_background);
        setTextColor(0xFFFFFFFF);
        // Converts 8 dp to pixels; at density 2.0 this gives 16 px sideways and 8 px top and
        // bottom.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        setVisibility(View.GONE);
    }

    public final void setMode(Mode mode) {
        this.type = mode;
    }

    public final void setState(Resource<Boolean> state) {
        if (state instanceof Resource.Loading) {
            showTranslating();
        } else if (state instanceof Resource.Success || state instanceof Resource.Loaded) {
            // Boolean.TRUE.equals treats null data as false, so a success without data hides the
            // badge.
            showTranslated(Boolean.TRUE.equals(state.data));
        } else {
            // A null state is an instance of no state class, so it also ends here and hides the
            // badge.
            setVisibility(View.GONE);
        }
    }

    public final void setState(Result<Boolean> state) {
        if (state instanceof Result.Data) {
            showTranslating();
        } else if (state instanceof Result.Success) {
            showTranslated(Boolean.TRUE.equals(((Result.Success<Boolean>) state).data));
        } else {
            setVisibility(View.GONE);
        }
    }

    private void showTranslating() {
        setText(R.string.translation_badge_translating);
        setVisibility(View.VISIBLE);
    }

    private void showTranslated(boolean translated) {
        // A finished translation that returned false leaves no badge, rather than the stale
        // translating text.
        if (!translated) {
            setVisibility(View.GONE);
            return;
        }
        setText(type == Mode.AUTO_TRANSLATION ? R.string.translation_badge_auto_translated : R.string.translation_badge_translated);
        setVisibility(View.VISIBLE);
    }
}
