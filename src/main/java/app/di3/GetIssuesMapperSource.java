/*
 * Dagger-style provider for the issue mapper, with create as a static alternative to the
 * constructor.
 */
package app.di3;

import app.registration2.IssueMapper;

import modules.IssuesModule;

import javax.inject.Provider;

/**
 * Builds a new get-issues XML mapper on every get; the module is only null-checked.
 */
public final class GetIssuesMapperSource implements Provider<IssueMapper> {
    public final IssuesModule module;

    public GetIssuesMapperSource(IssuesModule module) {
        this.module = module;
    }

    public static GetIssuesMapperSource create(IssuesModule module) {
        return new GetIssuesMapperSource(module);
    }

    @Override
    public IssueMapper get() {
        // A null module fails here with NullPointerException, before any mapper exists.
        java.util.Objects.requireNonNull(module);
        return new IssueMapper();
    }
}
