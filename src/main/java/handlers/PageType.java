/*
 * The success consumer for saving the edit form; the result value is ignored, and target must be a
 * TranslationFragment.
 */
package handlers;

import app.translation.TranslationFragment;
import io.reactivex.functions.Consumer;

/** A collection saved from its edit form (created or updated, online or queued): the form's progress stops and the form closes. */
public final class PageType implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public PageType(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object result) {
        TranslationFragment form = (TranslationFragment) target;
        // Both steps run for every result, whatever it holds, hiding the progress before the form
        // finishes.
        form.hideProgress();
        form.finish();
    }
}
