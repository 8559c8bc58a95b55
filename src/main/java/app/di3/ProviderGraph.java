/*
 * Holder.component is a static slot that stays null until something assigns a graph.
 */
package app.di3;

/**
 * A graph of core providers; the one built at start-up is kept in Holder.
 */
public interface ProviderGraph {

    final class Holder {
        public static ProviderGraph component;
    }
}
