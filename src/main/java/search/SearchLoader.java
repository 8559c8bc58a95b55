/*
 * Owns one shared results holder; each ResultsTask keeps a reference to its loader so it can reach
 * that holder.
 */
package search;

import java.util.List;

/**
 * Holds the results of a search while its tasks fill them: a task writes the found items into the
 * shared holder in place and hands that holder on.
 */
public final class SearchLoader {
    /**
     * Created once per loader and final, so every task sees the same holder.
     */
    public final Holder<List> results = new Holder<>();

    /** A task of a loader, filling the loader's results. */
    public static final class ResultsTask {
        public final SearchLoader loader;

        public ResultsTask(SearchLoader loader) {
            this.loader = loader;
        }
    }
}
