/*
 * Offsets are the view's translation in pixels: positive past the start, negative past the end.
 */
package app.overscroll;

/**
 * Told when an over-scroll drag begins and of every new offset, while dragging and while the
 * view bounces back.
 */
public interface OverScrollUpdateListener {
    void onOverScrollStart();

    void onOverScrollUpdate(float amount);
}
