/*
 * Supplies the vertical axis. A move counts when it is more vertical than horizontal, and the
 * offset is translationY, which the bounce-back animates by that property name.
 */
package app.overscroll;

import android.view.View;

/**
 * Over-scroll decorator that drags its view up or down past the top or bottom of its content.
 */
public final class VerticalOverScrollDecorator extends OverScrollDecoratorBase {

    public VerticalOverScrollDecorator(OverScrollAdapter adapter) {
        super(adapter);
    }

    @Override
    protected boolean isPrimaryMotion(float dx, float dy) {
        // Ties go to horizontal: a move of 5 px across and 5 px down does not start a drag.
        return Math.abs(dy) > Math.abs(dx);
    }

    @Override
    protected float primaryDelta(float dx, float dy) {
        return dy;
    }

    @Override
    protected float getOffset(View view) {
        return view.getTranslationY();
    }

    @Override
    protected void translate(View view, float offset) {
        view.setTranslationY(offset);
    }

    @Override
    protected String translationProperty() {
        return "translationY";
    }
}
