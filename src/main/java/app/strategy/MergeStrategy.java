/*
 * A one-constant enum implementing StatusStrategy, so Merge can be passed where a strategy is
 * expected.
 */
package app.strategy;

import app.status.StatusStrategy;

/**
 * How the service statuses are combined: Merge keeps the statuses of both sources.
 */
public enum MergeStrategy implements StatusStrategy {
    Merge
}
