/*
 * Two empty subclasses: the type alone tells the observer which case happened, with no data
 * attached.
 */
package app.hub;

import app.core.OneShotLatch;

/**
 * One-shot state of the hub's title selection, handed out once to its observer: no title left
 * (the publications open) or a title selected (the feed reloads for it).
 */
public abstract class HubState extends OneShotLatch {

    public static final class Empty extends HubState {
    }

    public static final class Selected extends HubState {
    }
}
