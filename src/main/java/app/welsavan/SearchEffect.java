/*
 * Effect type for the search screen, whose only case is the stateless SearchEffectNone singleton.
 */
package app.welsavan;

import app.marker.Effect;

public interface SearchEffect extends Effect {
    final class SearchEffectNone implements SearchEffect {
        public static final SearchEffectNone INSTANCE;

        static {
            INSTANCE = new SearchEffectNone();
        }
    }
}
