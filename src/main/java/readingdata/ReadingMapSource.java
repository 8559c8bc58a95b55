/*
 * Immutable label for where reading-map data comes from; ReadingMapHelper attaches it to every
 * committed entry and logs its name.
 */
package readingdata;

/**
 * Names where reading-map data comes from (for example "Pages" for the page view) and its kind.
 */
public final class ReadingMapSource {
    public final String name;
    public final int type;

    public ReadingMapSource(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
