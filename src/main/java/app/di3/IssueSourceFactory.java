package app.di3;

import app.purchase.PurchaseConfig;

import javax.inject.Provider;

import app.subscription.IssuesLoader;

import app.registration2.IssueMapper;
import app.registration2.IssueSparseMapper;

/**
 * Provider that builds a new IssuesLoader on every get, from a data source, the get-issues mapper
 * and an access status mapper.
 */
public final class IssueSourceFactory implements Provider {
    public final ContextModule module;

    public final Provider<PurchaseConfig> dataSourceProvider;

    public final Provider<IssueMapper> xmlNodeMapperProvider;

    public final Provider<IssueSparseMapper> issueAccessMapper;

    /**
     * The two providers are raw Provider types, so their element types are not checked when
     * assigned. A wrongly typed source would only fail inside get.
     */
    public IssueSourceFactory(ContextModule module, Provider dataSourceProvider, Provider xmlNodeMapperProvider) {
        // The access status mapper is never passed in: each get builds a new one.
        Provider<IssueSparseMapper> accessMapperFactory = IssueSparseMapper::new;
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
        this.xmlNodeMapperProvider = xmlNodeMapperProvider;
        this.issueAccessMapper = accessMapperFactory;
    }

    @ Override
    public final Object get() {
        // Reading the data source builds a new PurchaseConfig whenever the provider creates one per
        // call.
        PurchaseConfig dqDataSource = dataSourceProvider.get();
        IssueMapper xmlNodeToGetIssuesMapper = xmlNodeMapperProvider.get();
        IssueSparseMapper xmlNodeToIssueAccessStatusMapper = issueAccessMapper.get();
        return new IssuesLoader(dqDataSource, xmlNodeToGetIssuesMapper, xmlNodeToIssueAccessStatusMapper);
    }
}
