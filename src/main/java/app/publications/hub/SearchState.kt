/*
 * Sealed search state built on OneShotLatch, with EmptySearchState nested inside.
 */
package app.publications.hub

import app.core.OneShotLatch

sealed class SearchState : OneShotLatch() {
    class EmptySearchState : SearchState()
}
