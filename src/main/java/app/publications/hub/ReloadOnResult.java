package app.publications.hub;

import lq.i_2;
import lq.k_2;

import kq.l_2;

import app.core.Result;

import yp.m_2;

/**
 * Rebuilds the hub sections whenever a result arrives, whatever its state.
 */
public final class ReloadOnResult extends k_2 implements l_2 {
    public final PublicationsHubViewModel owner;

    @Override
    public final Object invoke(Object value) {
        // The result must be non-null; its contents are not used.
        i_2.f((Result) value, "it");
        this.owner.buildSections();
        return m_2.a;
    }

    public ReloadOnResult(PublicationsHubViewModel publicationsHubViewModel) {
        super(1);
        this.owner = publicationsHubViewModel;
    }
}
