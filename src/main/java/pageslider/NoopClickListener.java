package pageslider;

import android.view.View;

/**
 * Shared instance, set on views that should take clicks without reacting to them.
 */
public final class NoopClickListener implements View.OnClickListener {

    public static final NoopClickListener instance = new NoopClickListener();

    @Override
    public void onClick(View v) {
        // consumes the click without doing anything
    }
}
