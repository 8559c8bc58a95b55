package app.catalog.newspapers;

import app.core.Result;

import kq.l_2;

import lq.k_2;

/**
 * Rebuilds the sections when a filter's cached load finishes, whatever its outcome.
 */
public final class FilterReloader extends k_2 implements l_2 {
    public final PublicationsViewModel viewModel;

    public FilterReloader(PublicationsViewModel publicationsViewModel) {
        super(1);
        this.viewModel = publicationsViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        lq.i_2.f((Result) obj, "it");
        this.viewModel.loadSections();
        return yp.m_2.a;
    }
}
