/*
 * Immutable holder that pairs two AdProvider values and has no behaviour of its own.
 */
package app.di3;

import ads.AdProvider;

public final class DualNumberPair {
    public final AdProvider first;
    public final AdProvider second;

    public DualNumberPair(AdProvider first, AdProvider second) {
        this.first = first;
        this.second = second;
    }
}
