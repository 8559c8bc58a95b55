/*
 * Callable that the presenter's constructor wraps in a Single. It reads the provider's already
 * loaded items and turns them into ArticleInfo with buildItems. A null item list throws before
 * conversion.
 */
package app.flow;

import homefeed.Item;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public final class LoadItemsCallable implements Callable {
    public final IssueFlowPresenter presenter;

    public LoadItemsCallable(IssueFlowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object call() {
        IssueFlowPresenter presenter = this.presenter;
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        List<Item> list = presenter.issueProvider.getItems();
        Intrinsics.checkNotNullExpressionValue(list, "provider.loadedData");
        return presenter.buildItems(list);
    }
}
