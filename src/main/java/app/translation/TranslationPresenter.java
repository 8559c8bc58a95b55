package app.translation;

/**
 * Presenter of a translation panel: a failed load stops the panel's progress and shows the error.
 */
public class TranslationPresenter {
    public final TranslationPanel view;

    public TranslationPresenter(TranslationPanel view) {
        this.view = view;
    }

    public void onError(Throwable error) {
        view.hideProgress();
        view.showError(error);
    }
}
