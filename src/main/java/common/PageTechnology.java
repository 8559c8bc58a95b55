/*
 * Holds the immutable one-element set of supported technology numbers; Collections.singleton
 * rejects any change.
 */
package common;

import java.util.Collections;
import java.util.Set;

/**
 * Page rendering technologies of the page SDK that this app supports; the app starts the SDK with
 * technology 11.
 */
public final class PageTechnology {
    public static final Set<Integer> SUPPORTED = Collections.singleton(11);

    private PageTechnology() {
    }
}
