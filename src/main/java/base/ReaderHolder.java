/*
 * Abstract base that owns a CompositeDisposable. dispose and detach both clear it, which disposes
 * the current subscriptions but leaves the container usable for new ones.
 */
package base;

/**
 * Base of the account presenters: holds the subscriptions they start, which are cleared when
 * their view goes away.
 */
public abstract class ReaderHolder {
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public void dispose() {
        disposables.clear();
    }

    public void detach() {
        dispose();
    }
}
