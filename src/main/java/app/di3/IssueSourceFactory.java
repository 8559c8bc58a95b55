package app.di3;

import app.purchase.PurchaseConfig;

import javax.inject.Provider;

import issues.DqIssueSource;

import mappers.XmlNodeToGetIssuesMapper;
import mappers.XmlNodeToIssueAccessStatusMapper;
import mappers.XmlNodeToIssueAccessStatusMapperFactory;

/**
 * Provider that builds a new DqIssueSource on every get, from a data source, the get-issues mapper
 * and an access status mapper.
 */
public final class IssueSourceFactory implements Provider {
    public final ContextModule module;

    public final Provider<PurchaseConfig> dataSourceProvider;

    public final Provider<XmlNodeToGetIssuesMapper> xmlNodeMapperProvider;

    public final Provider<XmlNodeToIssueAccessStatusMapper> issueAccessMapper;

    /**
     * The two providers are raw Provider types, so their element types are not checked when
     * assigned. A wrongly typed source would only fail inside get.
     */
    public IssueSourceFactory(ContextModule module, Provider dataSourceProvider, Provider xmlNodeMapperProvider) {
        // The access status mapper always comes from the shared factory instance and is never
        // passed in.
        XmlNodeToIssueAccessStatusMapperFactory accessMapperFactory =
            XmlNodeToIssueAccessStatusMapperFactory.InstanceHolder.INSTANCE;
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
        XmlNodeToGetIssuesMapper xmlNodeToGetIssuesMapper = xmlNodeMapperProvider.get();
        XmlNodeToIssueAccessStatusMapper xmlNodeToIssueAccessStatusMapper = issueAccessMapper.get();
        return new DqIssueSource(dqDataSource, xmlNodeToGetIssuesMapper, xmlNodeToIssueAccessStatusMapper);
    }
}
