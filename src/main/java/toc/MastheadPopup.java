/*
 * Inflates the masthead layout into a focusable PopupWindow sized to its content.
 */
package toc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evsanor.magnoliabn2.android.R;

/**
 * The masthead of an issue (its logo, else its title, and its date) shown over the reader; a tap
 * outside closes it.
 */
public final class MastheadPopup extends PopupWindow {

    public MastheadPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.masthead_popup, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        // The transparent background leaves only the inflated layout visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
