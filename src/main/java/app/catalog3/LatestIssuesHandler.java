/*
 * A stateless singleton Rx function. For each response, it returns a Single that runs a
 * CidListParser of kind 0 on that response only when subscribed. Parsing therefore repeats on
 * every subscription.
 */
package app.catalog3;

import app.xml.XmlElement;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/** Parses the "get-latest-issue-info" response into the publications whose latest issue changed. */
public final class LatestIssuesHandler implements Function<XmlElement, Single<Object>> {
    public static final LatestIssuesHandler INSTANCE = new LatestIssuesHandler();

    private LatestIssuesHandler() {
    }

    @Override
    public Single<Object> apply(XmlElement response) {
        return Single.fromCallable(new CidListParser(response, 0));
    }
}
