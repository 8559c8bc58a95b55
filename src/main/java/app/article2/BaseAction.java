/*
 * Marker-typed load actions of the article screen. Loaded carries no data; only its type matters.
 */
package app.article2;

import app.marker.Marker;

/** Load actions of the article screen; Loaded: the article was loaded on its own. */
public interface BaseAction extends Marker {
    final class Loaded implements BaseAction {
    }
}
