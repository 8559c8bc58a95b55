/*
 * Runs one of four click actions, chosen by kind, on a target whose type must fit that kind: going
 * back through the fragment's router, moving a web viewer forward, setting a view model's cleanup
 * guard, or passing an article's main action to the view's listener. Kind is never checked, so any
 * value other than 0, 1 or 2 takes the article case.
 */
package app.ixnotor;

import android.view.View;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.oem.fragment.kym.KymWebViewerFragment;
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import app.webviewer.BaseControllerFragment;

import app.library4.MyLibraryViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * The type of target depends on kind: 0 is a IxnotorFragment, 1 is a KymWebViewerFragment, 2 is a
 * MyLibraryViewModel, and anything else is an ArticleDetailsView. A wrong pairing fails only when
 * the view is clicked.
 */
public final class ViewClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                BaseControllerFragment fragment = (IxnotorFragment) target;
                int requestCode = IxnotorFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                RouterFragment Router = fragment.getRouterFragment();
                // With no router fragment, the back click does nothing.
                if (Router != null) {
                    Router.handleBack();
                    return;
                }
                return;
            }
            case 1: {
                ((KymWebViewerFragment) target).goForwardClick(view);
                return;
            }
            case 2: {
                MyLibraryViewModel viewModel = (MyLibraryViewModel) target;
                int NO_OFFSET = ToolbarActionsView.NO_OFFSET;
                Intrinsics.checkNotNullParameter(viewModel, "$model");
                // Sets the guard that ActionClickListener kind 2 later clears by passing false.
                viewModel.setPreventCleanup(true);
                return;
            }
            default: {
                ArticleDetailsView articleView = (ArticleDetailsView) target;
                // Calls onActionClick, while ActionClickListener's default case calls
                // onSecondaryActionClick for the same kind of view.
                articleView.listener.onActionClick(articleView.article);
                return;
            }
        }
    }

    public ViewClickListener(Object target2, int kind2) {
        this.kind = kind2;
        this.target = target2;
    }
}
