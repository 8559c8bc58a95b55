/*
 * LiveData that delivers each set value at most once to each observer. observe wraps every
 * observer in an ObserverWrapper kept in a set. setValue marks every wrapper pending before
 * dispatching, and a wrapper forwards a value only while pending, then clears the flag. Redelivery
 * of the same value when an owner becomes active again is therefore swallowed. An observer added
 * after a value was set does not receive that value.
 */
package app.core;

import java.util.Iterator;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import androidx.collection.ArraySet;
import kotlin.jvm.internal.Intrinsics;

public final class SingleLiveEvent<T> extends androidx.lifecycle.MediatorLiveData<T> {

    public final ArraySet<ObserverWrapper<? super T>> observers = new ArraySet<>(0);

    public SingleLiveEvent() {
        super();
    }

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");

        ObserverWrapper<? super T> wrapper = new ObserverWrapper<>(observer);
        this.observers.add(wrapper);
        super.observe(owner, wrapper);
    }

    @Override
    public void removeObserver(Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");

        // Callers may pass either a wrapper or the observer they originally gave to observe. An
        // observer is found by scanning for the wrapper holding it, and only the first match is
        // removed.
        if (this.observers.remove(observer)) {
            super.removeObserver(observer);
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
            super.removeObserver(wrapper);
        }
    }

    @Override
    public void setValue(T value) {
        for (ObserverWrapper<? super T> obs: observers) {
            // Wrappers of inactive owners are marked too, so they still receive the latest value
            // once their owner becomes active.
            obs.pending = true;
        }

        super.setValue(value);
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
