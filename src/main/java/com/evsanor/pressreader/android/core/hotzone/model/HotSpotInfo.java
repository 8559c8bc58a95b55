/*
 * Holds only the name, in a public field filled from the suggestions reply.
 */
package com.evsanor.pressreader.android.core.hotzone.model;

/**
 * A hot spot (a place that offers free access) as the search suggestions list it by name.
 */
public final class HotSpotInfo {
    public String name;
}
