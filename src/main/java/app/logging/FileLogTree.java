/*
 * Logger tree that turns each log call into a java.util.logging LogRecord and pushes it into a
 * PublishSubject observed on the RxJava io scheduler. Subscribing in the constructor first runs
 * LogSetupAction, which creates fileHandler, and then hands each record to DispatchConsumer;
 * stream errors go to ErrorLogAction.ERROR_LOGGER.
 */
package app.logging;

import android.annotation.SuppressLint;
import android.content.Context;

import app.signin.DispatchConsumer;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

@SuppressLint("CheckResult")
public final class FileLogTree extends Logger.Tree {
	public FileLogTree(Context context) {
		this.records.observeOn(Schedulers.io()).doOnSubscribe(new LogSetupAction(context, this, 0)).subscribe(new DispatchConsumer(this, 2), ErrorLogAction.ERROR_LOGGER);
	}

	/**
	 * Field initialisers run before the constructor body, so records already exists when the
	 * constructor subscribes to it.
	 */
	public final PublishSubject<LogRecord> records = PublishSubject.create();
	public FileHandler fileHandler;
	@Override
	public final void log(int i, String str, String str2) {
		Intrinsics.checkNotNullParameter(str2, "message");
		if (i != 4) {
			if (i != 5) {
				if (i != 6) {
					this.records.onNext(new LogRecord(Level.ALL, str + ": " + str2));
					return;
				}
				this.records.onNext(new LogRecord(Level.SEVERE, str + ": " + str2));
				return;
			}
			this.records.onNext(new LogRecord(Level.WARNING, str + ": " + str2));
			return;
		}
		this.records.onNext(new LogRecord(Level.INFO, str + ": " + str2));
	}
}
