/*
 * Value type compared by its two resource ids, so two states built from the same drawables are
 * equal and hash alike.
 */
package app.fragments;

/**
 * The icon pair of a menu entry: the plain drawable and the filled one shown while it is
 * selected.
 */
public final class BaseState {
    public final int iconRes;
    public final int filledIconRes;

    public BaseState(int iconRes, int filledIconRes) {
        this.iconRes = iconRes;
        this.filledIconRes = filledIconRes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BaseState)) {
            return false;
        }
        BaseState state = (BaseState) other;
        return iconRes == state.iconRes && filledIconRes == state.filledIconRes;
    }

    @Override
    public final int hashCode() {
        // 31 times the first id plus the second, since Integer.hashCode of an int is the int
        // itself; e.g. ids 1 and 2 give 33, while 2 and 1 give 63.
        return Integer.hashCode(iconRes) * 31 + Integer.hashCode(filledIconRes);
    }

    @Override
    public final String toString() {
        // Same form as a Kotlin data class string, e.g. BaseState(iconRes=1, filledIconRes=2).
        return "BaseState(iconRes=" + iconRes + ", filledIconRes=" + filledIconRes + ')';
    }
}
