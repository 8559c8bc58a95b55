/*
 * ViewModel base that owns one CompositeDisposable and disposes it when cleared. onCleared is
 * final, so subclasses cannot add to that cleanup.
 */
package bookshelf;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

public abstract class DisposableViewModel extends ViewModel {
    public final CompositeDisposable disposables = new CompositeDisposable();
    public int retryCount;
    public int selectedIndex;

    @Override
    public final void onCleared() {
        disposables.dispose();
    }
}
