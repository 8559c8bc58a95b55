/*
 * Callback for the categories loader in PublicationsViewModel. Whatever Result arrives, it
 * rebuilds the whole section list through loadSections. Only the null check looks at the Result.
 */
package app.catalog.newspapers;

import app.core.Result;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class CategoriesReloader extends Lambda implements Function1 {
    public final PublicationsViewModel viewModel;

    public CategoriesReloader(PublicationsViewModel publicationsViewModel) {
        super(1);
        this.viewModel = publicationsViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Result) obj, "it");
        this.viewModel.loadSections();
        return kotlin.Unit.INSTANCE;
    }
}
