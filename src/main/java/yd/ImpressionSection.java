/*
 * Immutable value naming a section and its level, both fixed at construction and never changed
 * afterwards.
 */
package yd;

/**
 * Where impressions are counted: a named section of the app and its level in the screen tree
 * (for example "Articles" at level 1).
 */
public final class ImpressionSection {
    public final String name;
    public final int level;

    public ImpressionSection(String name, int level) {
        this.name = name;
        this.level = level;
    }
}
