/*
 * No-argument lambda that switches the radio toolbar header to its text form by showing the title
 * view and hiding the masthead image. It returns Unit so it can be passed wherever a Kotlin
 * Function0 is expected.
 */
package app.radio2;

import android.widget.ImageView;
import android.widget.TextView;

import app.databinding.RadioFragmentBinding;
import app.view.ViewExtensions;
import app.webviewer.BaseBindingFragment;

public final class HideToolbarHeaderAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final RadioFragment fragment;

    public HideToolbarHeaderAction(RadioFragment radioFragment) {
        super(0);
        this.fragment = radioFragment;
    }

    @Override
    public final kotlin.Unit invoke() {

        BaseBindingFragment baseFragment = this.fragment;
        RadioFragment.Companion companion = RadioFragment.companion;
        TextView title = ((RadioFragmentBinding) baseFragment.getBinding()).radioToolbarTitle;
        // Fails fast when the binding has no title view, before either visibility is changed.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "binding.radioToolbarTitle");
        ViewExtensions.show(title);
        ImageView masthead = this.fragment.getBinding().radioToolbarMasthead;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(masthead, "binding.radioToolbarMasthead");
        // The masthead is hidden whatever its current visibility, so running this twice leaves the
        // same result.
        ViewExtensions.hide(masthead);
        return kotlin.Unit.INSTANCE;
    }
}
