/*
 * Base type for request results. subscribe checks the observer, then forwards to subscribeActual.
 * The base versions of lift, subscribeActual and accepts all throw UnsupportedOperationException.
 */
package app.dq.model;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.Objects;

import io.reactivex.MaybeOperator;

import io.reactivex.MaybeObserver;

public abstract class DqObservable {
	public void subscribe(MaybeObserver observer) {
		Objects.requireNonNull(observer, "observer is null");

		// A NullPointerException is rethrown unchanged. Any other Throwable goes to
		// RxJavaPlugins.onError and is then rethrown as a NullPointerException with the Throwable
		// as its cause. DqError and DqSuccess do not override subscribeActual, so subscribe on
		// them ends this way.
		try {
			subscribeActual(observer);
		} catch (NullPointerException e) {
			throw e;
		} catch (Throwable e) {
			RxJavaPlugins.onError(e);

			NullPointerException npe = new NullPointerException("subscribeActual failed");
			npe.initCause(e);
			throw npe;
		}
	}

	// result subclasses do not support the stream operations below
	public MaybeOperator lift(MaybeOperator stage) {
		throw new UnsupportedOperationException();
	}

	public void subscribeActual(MaybeObserver observer) {
		throw new UnsupportedOperationException();
	}

	public boolean accepts(char c) {
		throw new UnsupportedOperationException();
	}
}
