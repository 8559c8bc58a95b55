/*
 * Subclass of Article2 with no members of its own; VideoItem extends it.
 */
package app.catalog;

public class MediaItem extends Article2 {
}
