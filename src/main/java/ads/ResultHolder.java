/*
 * A bare mutable field; each store replaces the previous result.
 */
package ads;

import results.LoadResult;

/**
 * Keeps the latest load result for whoever shows it; null until the first load ends.
 */
public class ResultHolder {
    public LoadResult result;
}
