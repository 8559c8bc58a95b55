// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: the parameters of one ad response; getAdapter()
// gives the mediation adapter named for it.
package app.ads;

public final class AdParams {
    private final Object adapter;

    public AdParams(Object adapter) {
        this.adapter = adapter;
    }

    public Object getAdapter() {
        return adapter;
    }
}
