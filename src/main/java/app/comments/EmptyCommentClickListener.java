package app.comments;

import android.view.View;

/**
 * A shared listener; it only stops a click from reaching views below it.
 */
public final class EmptyCommentClickListener implements View.OnClickListener {
    public static final EmptyCommentClickListener instance = new EmptyCommentClickListener();

    @Override
    public final void onClick(View view) {
        // intentionally does nothing; only consumes the click
    }
}
