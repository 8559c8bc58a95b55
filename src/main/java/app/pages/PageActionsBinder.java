package app.pages;

/**
 * Binds the actions of a page screen to its views; a click listener of its own
 * (app.trial.DispatchingClickListener, kind 0) keeps it as the outer instance.
 */
public class PageActionsBinder {
}
