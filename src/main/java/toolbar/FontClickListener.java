package toolbar;

import android.view.View;

import app.translation.TranslationDialog;

/**
 * The font button of a flow toolbar: opens the text settings dialog, as the article tools' font
 * icon does.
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
        new TranslationDialog(((View) target).getContext()).show();
    }
}
