package app.animation;

import android.view.View;

/**
 * Holds a two-dimensional grid of views with a weight for each cell.
 */
public final class ViewGrid {

    public View[][] cells;

    public float[][] weights;

    public long timestamp;
}
