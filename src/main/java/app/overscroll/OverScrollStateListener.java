/*
 * States arrive as the decorator's STATE_ constants, and only real changes are reported.
 */
package app.overscroll;

/**
 * Told when an over-scroll decorator moves between idle, dragging and bouncing back.
 */
public interface OverScrollStateListener {
    void onOverScrollStateChange(OverScrollDecoratorBase decorator, int oldState, int newState);
}
