/*
 * Thin wrapper around one CompositeDisposable, to which every method delegates.
 */
package app.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds subscriptions so that a screen or model can clear or dispose them together.
 */
public class DisposableBag implements Disposable {
    public final CompositeDisposable disposables = new CompositeDisposable();

    public boolean add(Disposable disposable) {
        return disposables.add(disposable);
    }

    /**
     * clear disposes the current subscriptions and leaves the bag usable; after dispose, any later
     * add disposes its argument at once and returns false.
     */
    public void clear() {
        disposables.clear();
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposables.isDisposed();
    }
}
