/*
 * Lists three catalog section kinds; the lowercase constant names are the exact strings that
 * name() returns and valueOf accepts.
 */
package catalog;

public enum SectionType {
    featured,
    newreleases,
    justadded
}
