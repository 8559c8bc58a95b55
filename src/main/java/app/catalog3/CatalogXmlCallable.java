/*
 * A Callable that builds a get-custom-catalog ServerRequest and sends it with the default timeouts
 * to the loader's service. It returns the request's response field as its result. Any exception
 * thrown while sending propagates out of call.
 */
package app.catalog3;

import com.evsanor.pressreader.android.core.catalog.CustomCatalogXmlLoader;

import java.util.concurrent.Callable;

import app.service2.ServerRequest;

/**
 * Sends the "get-custom-catalog" request for the loader's service and returns the server response,
 * as TitlesFetchTask does for "get-titles".
 */
public final class CatalogXmlCallable implements Callable {
    public final CustomCatalogXmlLoader loader;

    public CatalogXmlCallable(CustomCatalogXmlLoader loader) {
        this.loader = loader;
    }

    @Override
    public final Object call() throws Exception {
        ServerRequest serverRequest = new ServerRequest("get-custom-catalog", true);
        serverRequest.sendRequestWithDefaultTimeouts(this.loader.getService(), null);
        return serverRequest.response;
    }
}
