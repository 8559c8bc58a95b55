package app.dq.model;

import app.util.GridSpanHelper;

import java.util.Objects;

import pipeline.Stage;

import reactive.Receiver;

/**
 * Base type for results. Only subscribe has real logic.
 */
public abstract class DqObservable {
	public void subscribe(Receiver observer) {
		// A null observer throws here before subscribeActual is reached.
		Objects.requireNonNull(observer, "observer is null");

		try {
			subscribeActual(observer);
		} catch (NullPointerException e) {
			throw e;
		} catch (Throwable e) {
			GridSpanHelper.onError(e);

			NullPointerException npe = new NullPointerException("subscribeActual failed");
			npe.initCause(e);
			throw npe;
		}
	}

	// result subclasses do not support the stream operations below
	public Stage lift(Stage stage) {
		throw new UnsupportedOperationException();
	}

	public void subscribeActual(Receiver observer) {
		throw new UnsupportedOperationException();
	}

	public boolean accepts(char c) {
		throw new UnsupportedOperationException();
	}
}
