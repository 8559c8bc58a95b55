/*
 * Makes a single Catalog usable as both an RxJava Consumer and an RxJava Function. The constructor
 * builds the Catalog from the target and case id, and accept and apply forward every call to it
 * unchanged. All per-case behaviour lives in Catalog.
 */
package app.ui;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * The shared callback its callers know under this name: the same kinds as {@link Catalog}
 * (0 account details, 1 service presenter, 3 ads, 4 bundles, 5 auto-translate, 6 download progress,
 * 7 and 0 my library, 8 issue list, 1 category feed, others the comments thread), which handles
 * them.
 */
public final class DispatchCallback implements Consumer, Function {
    public final Catalog handler;

    public DispatchCallback(Object target, int caseId) {
        this.handler = new Catalog(target, caseId);
    }

    @Override
    public final void accept(Object value) {
        handler.accept(value);
    }

    @Override
    public final Object apply(Object value) {
        return handler.apply(value);
    }
}
