package app.catalog.newspapers;

import app.core.Result;

import java.util.List;

import kq.l_2;

import lq.k_2;

/**
 * Replaces the selection with the server's subscribed list, then rebuilds the sections. Results
 * without data leave the selection untouched.
 */
public final class SubscribedListHandler extends k_2 implements l_2 {
    public final PublicationsViewModel viewModel;

    public SubscribedListHandler(PublicationsViewModel publicationsViewModel) {
        super(1);
        this.viewModel = publicationsViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        Result result = (Result) obj;
        lq.i_2.f(result, "it");
        List list = (List) result.getData();
        if (list != null) {
            PublicationsViewModel publicationsViewModel = this.viewModel;
            // Clearing first drops local selections that the server list no longer holds.
            publicationsViewModel.selectedNewspapers.clear();
            publicationsViewModel.selectedNewspapers.addAll(list);
            publicationsViewModel.updateUiState();
            publicationsViewModel.loadSections();
        }
        return yp.m_2.a;
    }
}
