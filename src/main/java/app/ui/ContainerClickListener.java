/*
 * Dispatches seven single-target actions by kind: cases 0 to 5 plus a default for any other value.
 * Most of them are navigation or back actions. Each branch casts the one stored target to the type
 * it needs, so constructing the listener with a mismatched kind and target throws
 * ClassCastException on click.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar;
import com.evsanor.pressreader.android.oem.fragment.kym.KymWebViewerFragment;
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView;

import app.about.AboutFragment;
import app.article2.ArticleFragment;
import app.documents.DocumentConstants;
import menu.DocumentLoader;
import app.library4.MyLibraryViewModel;
import app.navigation.PageNavigator;
import app.webviewer.BaseControllerFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ContainerClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AccountDetailsFragment accountDetailsFragment = (AccountDetailsFragment) this.target;
                // Without a service the authorization screen is not opened and the click is
                // ignored.
                if (accountDetailsFragment.service != null) {
                    Bundle bundle = new Bundle();
                    // hideToolbar is the inverse of the need_show_toolbar_in_modal resource, so
                    // configurations that show the toolbar in modals pass false.
                    bundle.putBoolean("hideToolbar", !accountDetailsFragment.getResources().getBoolean(R.bool.need_show_toolbar_in_modal));
                    accountDetailsFragment.getPageController().openAuthorizationFragment(accountDetailsFragment.getRouterFragment(), bundle, true);
                    return;
                }
                return;
            case 1:
                ArticleFragment articleFragment = (ArticleFragment) this.target;
                ArticleFragment.Companion companion = ArticleFragment.Companion;
                Intrinsics.checkNotNullParameter(articleFragment, "");
                // The step flips sign with reading direction: +1 when rightToLeft is true, -1
                // otherwise.
                articleFragment.navigate(articleFragment.rightToLeft ? 1 : -1);
                return;
            case 2:
                View pageViewToolbar = (PageViewToolbar) this.target;
                int i = PageViewToolbar.defaultMode;
                // The back press goes to the activity found from the toolbar's context, not to the
                // toolbar itself.
                PageNavigator.findActivity(pageViewToolbar.getContext()).onBackPressed();
                return;
            // Passes the clicked view on to the fragment's own back handler.
            case 3:
                ((KymWebViewerFragment) this.target).goBackClick(view);
                return;
            case 4:
                MyLibraryViewModel myLibraryViewModel = (MyLibraryViewModel) this.target;
                Intrinsics.checkNotNullParameter(myLibraryViewModel, "$model");
                // Leaves selection mode on the library model.
                myLibraryViewModel.setSelectionMode(false);
                return;
            case 5:
                BaseControllerFragment aboutFragment = (AboutFragment) this.target;
                AboutFragment.Companion companion2 = AboutFragment.Companion;
                Intrinsics.checkNotNullParameter(aboutFragment, "");
                RouterFragment routerFragment = aboutFragment.getRouterFragment();
                // With no router fragment the click does nothing.
                if (routerFragment != null) {
                    routerFragment.handleBack();
                    return;
                }
                return;
            default:
                DocumentLoader documentLoader = (DocumentLoader) this.target;
                // The loader's clickListener field is untyped and is cast to Function0 here; any
                // other value throws ClassCastException.
                int i3 = DocumentConstants.DEFAULT_ID;
                ((kotlin.jvm.functions.Function0) documentLoader.clickListener).invoke();
                return;
        }
    }

    public ContainerClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
