package toolbar;

import android.view.View;

import app.translation.FontDialog;

/**
 * The font button of a flow toolbar: opens the font size dialog.
 */
public final class FontClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public FontClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        new FontDialog(((View) target).getContext()).show();
    }
}
