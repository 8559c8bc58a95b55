/*
 * Turns a Throwable into a state value with HelpersKt.handleError, using the view model's
 * resources manager. It then sets that value on the articles state of the CollectionsViewModel
 * target. Every kind takes this same path.
 */
package app.ui;

import app.collections3.CollectionsViewModel;
import app.util.HelpersKt;

/**
 * Error consumer of a collections load; kind 5 (the only kind) shows the error on the articles
 * state of a CollectionsViewModel, as a result the screen can retry.
 */
public final class PageType implements io.reactivex.functions.Consumer<Throwable> {
    public final Object target;
    public final int kind;

    public PageType(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable error) {
        CollectionsViewModel viewModel = (CollectionsViewModel) this.target;
        viewModel.articlesState.setValue(HelpersKt.handleError(error, viewModel.resourcesManager));
    }
}
