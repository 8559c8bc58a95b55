package app.publications.hub;

import lq.i_2;
import lq.k_2;

import kq.l_2;

import app.core.Result;

import yp.m_2;

/**
 * Rebuilds the hub sections on any result, the same action as ReloadOnResult.
 */
public final class RefreshOnResult extends k_2 implements l_2 {
    public final PublicationsHubViewModel owner;

    @Override
    public final Object invoke(Object value) {
        // Only non-nullness of the result is checked; success or failure both trigger the rebuild.
        i_2.f((Result) value, "it");
        this.owner.buildSections();
        return m_2.a;
    }

    public RefreshOnResult(PublicationsHubViewModel publicationsHubViewModel) {
        super(1);
        this.owner = publicationsHubViewModel;
    }
}
