/*
 * Lists five display modes as bare constants with no data or behaviour.
 */
package filterbuttons;

public enum FilterViewMode {
    List,
    GridSmall,
    Grid,
    Newsstand,
    Carousel
}
