package app.publications.hub;

/**
 * Rebuilds the hub's sections whenever it is invoked. The result value is ignored.
 */
public final class RefreshOnSuccess extends lq.k_2 implements kq.l_2 {
    public final PublicationsHubViewModel owner;

    @Override
    public final Object invoke(Object result) {
        owner.buildSections();
        return yp.m_2.a;
    }

    public RefreshOnSuccess(PublicationsHubViewModel owner) {
        super(1);
        this.owner = owner;
    }
}
