package app.welsavan;

import marker.BaseEffect;

public interface SearchEffect extends BaseEffect {
    /**
     * The one shared "no effect" value.
     */
    final class SearchEffectNone implements SearchEffect {
        public static final SearchEffectNone INSTANCE;

        static {
            INSTANCE = new SearchEffectNone();
        }
    }
}
