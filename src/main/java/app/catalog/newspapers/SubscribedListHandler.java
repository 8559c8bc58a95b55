/*
 * Callback for the favourites lookup in loadSections. When the result carries a list, the list
 * replaces the selected newspapers, and then the edit state and the sections are rebuilt.
 */
package app.catalog.newspapers;

import app.core.Result;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class SubscribedListHandler extends Lambda implements Function1 {
    public final PublicationsViewModel viewModel;

    public SubscribedListHandler(PublicationsViewModel publicationsViewModel) {
        super(1);
        this.viewModel = publicationsViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        Result result = (Result) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "it");
        List list = (List) result.getData();
        // A result without data leaves the selection and the list untouched.
        if (list != null) {
            PublicationsViewModel publicationsViewModel = this.viewModel;
            // Clearing before adding replaces any earlier selection with the loaded list.
            publicationsViewModel.selectedNewspapers.clear();
            publicationsViewModel.selectedNewspapers.addAll(list);
            publicationsViewModel.updateUiState();
            // Rebuilding after the update lets the list reflect the favourites that have just
            // arrived.
            publicationsViewModel.loadSections();
        }
        return kotlin.Unit.INSTANCE;
    }
}
