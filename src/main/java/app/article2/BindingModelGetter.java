/*
 * Zero-argument callback that returns the info button from the binding's content, read at call
 * time; the presenter receives it as its menu item getter.
 */
package app.article2;

import app.ui.binding.DualLinearBinding;

public final class BindingModelGetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final DualLinearBinding binding;

    public BindingModelGetter(DualLinearBinding binding) {
        super(0);
        this.binding = binding;
    }

    @Override
    public final Object invoke() {
        return binding.content.infoButton;
    }
}
