package app.articlemenu;

/**
 * Where an ArticlePopupMenu is shown from; the menu keeps it for its lifetime.
 */
public interface PopupHost {
}
