package app.di3;

import dq.DqDataSource;

import inject.Source;

import issues.DqIssueSource;

import mappers.XmlNodeToGetIssuesMapper;
import mappers.XmlNodeToIssueAccessStatusMapper;
import mappers.XmlNodeToIssueAccessStatusMapperFactory;

/**
 * Source that builds a new DqIssueSource on every get, from a data source, the get-issues mapper
 * and an access status mapper.
 */
public final class IssueSourceFactory implements Source {
    public final ContextModule module;

    public final Source<DqDataSource> dataSourceProvider;

    public final Source<XmlNodeToGetIssuesMapper> xmlNodeMapperProvider;

    public final Source<XmlNodeToIssueAccessStatusMapper> issueAccessMapper;

    /**
     * The two providers are raw Source types, so their element types are not checked when
     * assigned. A wrongly typed source would only fail inside get.
     */
    public IssueSourceFactory(ContextModule module, Source dataSourceProvider, Source xmlNodeMapperProvider) {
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
        // Reading the data source builds a new DqDataSource whenever the provider creates one per
        // call.
        DqDataSource dqDataSource = dataSourceProvider.get();
        XmlNodeToGetIssuesMapper xmlNodeToGetIssuesMapper = xmlNodeMapperProvider.get();
        XmlNodeToIssueAccessStatusMapper xmlNodeToIssueAccessStatusMapper = issueAccessMapper.get();
        return new DqIssueSource(dqDataSource, xmlNodeToGetIssuesMapper, xmlNodeToIssueAccessStatusMapper);
    }
}
