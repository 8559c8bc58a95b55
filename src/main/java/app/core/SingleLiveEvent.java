package app.core;

import java.util.Iterator;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import collections.CompactSet;
import ktruntime.Intrinsics;

/**
 * Delivers each value once per observer registered through f; wrappers track whether a value is
 * still pending.
 */
public final class SingleLiveEvent<T> extends androidx.lifecycle.f0<T> {

    public final CompactSet<ObserverWrapper<? super T>> observers = new CompactSet<>(0);

    public SingleLiveEvent() {
        super();
    }

    @Override
    public void f(LifecycleOwner owner, Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");

        ObserverWrapper<? super T> wrapper = new ObserverWrapper<>(observer);
        this.observers.add(wrapper);
        super.f(owner, wrapper);
    }

    @Override
    public void j(Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");

        // Callers may pass either a wrapper or the original observer; the else branch finds the
        // wrapper around a raw observer.
        if (this.observers.remove(observer)) {
            super.j(observer);
        } else {
            Iterator<ObserverWrapper<? super T>> i = this.observers.iterator();

            ObserverWrapper<? super T> wrapper;
            do {
                if (!i.hasNext()) {
                    return;
                }
                wrapper = i.next();
            } while (!Intrinsics.areEqual(wrapper.observer, observer));

            i.remove();
            super.j(wrapper);
        }
    }

    @Override
    public void l(T value) {
        // Marking all wrappers pending before dispatch lets each get this value once; a
        // re-delivery with nothing new is skipped.
        for (ObserverWrapper<? super T> obs: observers) {
            obs.pending = true;
        }

        super.l(value);
    }

    public static final class ObserverWrapper<T> implements Observer<T> {

        public final Observer<T> observer;
        public boolean pending;

        public ObserverWrapper(Observer<T> observer) {
            Intrinsics.checkNotNullParameter(observer, "observer");
            this.observer = observer;
        }

        @Override
        public void onChanged(T t) {
            if (pending) {
                pending = false;
                observer.onChanged(t);
            }
        }
    }
}
