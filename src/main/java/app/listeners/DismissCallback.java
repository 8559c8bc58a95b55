/*
 * When the dialog it is attached to is dismissed, it dismisses the owning authorization fragment
 * as well, so closing the dialog also closes that screen.
 */
package app.listeners;

public final class DismissCallback implements app.core.DialogBase.DismissListener {
    public final AuthorizationFragment fragment;

    public DismissCallback(final AuthorizationFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        final AuthorizationFragment fragment = this.fragment;
        final AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismiss();
    }
}
