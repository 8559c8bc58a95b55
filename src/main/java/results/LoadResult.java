package results;

/**
 * The outcome of one load, kept by its holder until the next load replaces it.
 */
public class LoadResult {
}
