package app.animation;

import android.view.View;

/**
 * Holds a two-dimensional grid of views, the start timing of each cell and the animation duration.
 */
public final class ViewGrid {

    public View[][] views;

    public float[][] timings;

    public long duration;
}
