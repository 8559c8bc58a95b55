package app.payload;

/**
 * What a finished task hands to its {@link app.results.ResultCallback}.
 */
public interface ResultPayload {
}
