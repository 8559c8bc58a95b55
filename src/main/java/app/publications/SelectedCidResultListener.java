/*
 * Fragment-result callback for ArticleListFragment: a bundle holding a SELECTED_CID string clears
 * the dialog router's marked fragments and then opens that publication through the page
 * controller. A bundle without the string is ignored.
 */
package app.publications;

import android.os.Bundle;

import com.evsanor.pressreader.android.core.RouterFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SelectedCidResultListener extends Lambda implements Function2 {
    public final ArticleListFragment fragment;

    public SelectedCidResultListener(ArticleListFragment articleListFragment) {
        super(2);
        this.fragment = articleListFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((String) obj, (Bundle) obj2);
        return Unit.INSTANCE;
    }

    public final void invoke(String str, Bundle bundle) {
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        String string = bundle.getString("SELECTED_CID");
        if (string != null) {
            RouterFragment dialogRouter = this.fragment.getDialogRouter();
            if (dialogRouter != null) {
                dialogRouter.removeMarkedFragments();
            }
            // The router is fetched a second time after clearing, and the open happens only when
            // that fetch returns a router, independent of whether the first one did.
            RouterFragment dialogRouter2 = this.fragment.getDialogRouter();
            if (dialogRouter2 != null) {
                this.fragment.getPageController().openPublication(dialogRouter2, string);
            }
        }
    }
}
