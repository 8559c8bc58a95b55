/*
 * A Provider whose get() always returns a new IssueMapper built with no arguments, so no two
 * callers share one. create is a plain factory for the provider.
 */
package modules;

import app.registration2.IssueMapper;
import app.util.GridSpanHelper;

import javax.inject.Provider;

/**
 * Supplies the get-issues reply mapper, a new one on every get.
 */
public final class ClockProvider implements Provider<IssueMapper> {
    public final GridSpanHelper module;

    public ClockProvider(GridSpanHelper module) {
        this.module = module;
    }

    public static ClockProvider create(GridSpanHelper module) {
        return new ClockProvider(module);
    }

    @Override
    public IssueMapper get() {
        return new IssueMapper();
    }
}
