/*
 * Sends the get-titles server request for the repository's service with default timeouts and
 * returns the request's response field as the result of call.
 */
package app.catalog3;

import java.util.Objects;
import java.util.concurrent.Callable;

import app.service2.ServerRequest;

public final class TitlesFetchTask implements Callable {
    public final TitlesRepository repository;

    public TitlesFetchTask(TitlesRepository titlesRepository) {
        this.repository = titlesRepository;
    }

    @Override
    public final Object call() throws Exception {
        Objects.requireNonNull(this.repository);
        ServerRequest serverRequest = new ServerRequest("get-titles", true);
        serverRequest.sendRequestWithDefaultTimeouts(this.repository.service, null);
        return serverRequest.response;
    }
}
