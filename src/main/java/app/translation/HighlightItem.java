/*
 * Pairs two actions given at construction. apply and dismiss run their Runnable on every call, so
 * a caller that wants either action once must call it once. flags is static, so all instances
 * share one value.
 */
package app.translation;

/**
 * A pending choice in the translation view, whose two steps are handed in by its creator:
 * {@link #apply()} commits it and {@link #dismiss()} closes what it was picked in.
 */
public final class HighlightItem {
    /** No option flags are set by default. */
    public static int flags = 0;

    public final Runnable applyAction;
    public final Runnable dismissAction;

    public HighlightItem(Runnable applyAction, Runnable dismissAction) {
        this.applyAction = applyAction;
        this.dismissAction = dismissAction;
    }

    public final void apply() {
        applyAction.run();
    }

    public final void dismiss() {
        dismissAction.run();
    }
}
