/*
 * Runs one ad load as a Callable. call() asks the loader's component factory for a component,
 * which gets a ResponseModule for the request and signal and a ListenerModule for result
 * callbacks, and returns what that component's ad loader loads once Checks.checkProvided has seen
 * it.
 */
package app.ads;

import java.util.concurrent.Callable;

public final class AdLoadCallable implements Callable {
    public final AdLoader loader;
    public final ResponseBundle request;
    public final AdResponse signal;

    public AdLoadCallable(AdLoader loader, ResponseBundle request, AdResponse signal) {
        this.loader = loader;
        this.request = request;
        this.signal = signal;
    }

    @Override
    public final Object call() {
        AdLoader loader = this.loader;
        ResponseBundle request = this.request;
        AdResponse signal = this.signal;
        // The listener module gets the adapter from the request's source params and a LoadCallback
        // bound to this loader, request and signal, so load results report back against this
        // request.
        LoadedAd ad = loader.componentFactory.create(
                new ResponseModule(request, signal, null),
                new ListenerModule(((AdParams) request.source.params).getAdapter(), new LoadCallback(loader, request, signal), 2)).adLoader.load();
        Checks.checkProvided(ad);
        return ad;
    }
}
