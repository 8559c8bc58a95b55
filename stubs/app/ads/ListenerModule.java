// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: the module that hands the mediation adapter
// and the load callback, with its kind, to the component built for a response.
package app.ads;

public final class ListenerModule {
    public final Object adapter;
    public final LoadCallback callback;
    public final int kind;

    public ListenerModule(Object adapter, LoadCallback callback, int kind) {
        this.adapter = adapter;
        this.callback = callback;
        this.kind = kind;
    }
}
