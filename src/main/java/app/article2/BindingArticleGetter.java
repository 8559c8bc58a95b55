/*
 * Zero-argument callback that returns the article tools block from the binding's content, read at
 * call time; the presenter receives it as its article getter.
 */
package app.article2;

import app.ui.binding.DualLinearBinding;

public final class BindingArticleGetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final DualLinearBinding binding;

    public BindingArticleGetter(DualLinearBinding binding) {
        super(0);
        this.binding = binding;
    }

    @Override
    public final Object invoke() {
        return binding.content.articleToolsBlock;
    }
}
