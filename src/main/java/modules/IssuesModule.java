package modules;

/**
 * The module of the application graph that supplies the billing service and the get-issues mapper;
 * its factories build those from the context alone, so it holds no state.
 */
public final class IssuesModule {
}
