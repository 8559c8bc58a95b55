/*
 * Forwards the promo switch's new checked state to the digest view model as the PROMO option,
 * leaving it to the view model to apply the change.
 */
package app.listeners;

import android.widget.CompoundButton;

public final class PromoToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final EmailConsentFragment fragment;

    public PromoToggleListener(final EmailConsentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
        final EmailConsentFragment fragment = this.fragment;
        final EmailConsentFragment.Companion companion = EmailConsentFragment.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getViewModel().setOption(DigestViewModel.DigestOption.PROMO, checked);
    }
}
