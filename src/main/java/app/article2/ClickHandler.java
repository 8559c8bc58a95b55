/*
 * One click listener class serves several screens: kind picks the action, and any holds its
 * target, which each action casts to the type it needs.
 */
package app.article2;

import android.view.View;

import app.articlemenu.ArticleDetailsPresenter;
import app.library4.MyLibraryViewModel;
import app.payment.PaymentOptionsFragment;
import com.evsanor.pressreader.android.oem.fragment.kym.KymWebViewerFragment;
import com.evsanor.pressreader.android.pageslider.PageSliderPageView;
import pageslider.PageSliderAdapter;

/**
 * Shared click listener; {@code kind} selects which target's action runs.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object any;

    @Override
    public final void onClick(View view) {
        // A target of the wrong type fails with ClassCastException only when clicked, not at
        // construction. Every kind outside 0 to 3 falls to the payment screen's finish.
        switch (kind) {
            case 0:
                {
                    ArticleFragment fragment = (ArticleFragment) any;
                    ArticleDetailsPresenter articleListener = fragment.getArticleListener();
                    if (articleListener != null) {
                        articleListener.openNewspaperInfo(fragment.getViewModel().getArticle());
                    }
                    return;
                }
            case 1:
                ((KymWebViewerFragment) any).goBackClick(view);
                return;
            case 2:
                {
                    MyLibraryViewModel model = (MyLibraryViewModel) any;
                    // Clears the selection in place, then pushes the same set object, now empty,
                    // to subscribers.
                    model.selectedItems.clear();
                    model.selectedItemsLiveData.onNext(model.selectedItems);
                    return;
                }
            case 3:
                ((PageSliderAdapter) any).attachPageView((PageSliderPageView) view);
                return;
            default:
                ((PaymentOptionsFragment) any).finish();
                return;
        }
    }

    /**
     * The target comes first and the kind second, for example new ClickHandler(fragment, 0) for
     * the article info button.
     */
    public ClickHandler(Object any, int kind) {
        this.kind = kind;
        this.any = any;
    }
}
