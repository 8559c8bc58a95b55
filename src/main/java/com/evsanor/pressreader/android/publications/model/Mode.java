/*
 * Parsed from a section's "mode" by name, ignoring case; a missing or unknown value becomes Row.
 */
package com.evsanor.pressreader.android.publications.model;

/** How a hub section lays out its publications: one scrolling row or a grid. */
public enum Mode {
    Row,
    Grid
}
