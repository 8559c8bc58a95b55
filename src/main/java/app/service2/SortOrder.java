/*
 * Two sort choices, Relevance and Date, with ordinals 0 and 1.
 */
package app.service2;

public enum SortOrder {
    
    Relevance,
    Date;
}
