/*
 * Common base for the library view models: one disposable set cleared in onCleared, the cover
 * size, and a search query that starts empty.
 */
package app.library4;

import androidx.lifecycle.ViewModel;
import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseLibraryViewModel extends ViewModel {
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    public int itemWidth;
    public int itemHeight;
    public String searchQuery = "";

    @Override
    public void onCleared() {
        subscriptions.clear();
    }
}
