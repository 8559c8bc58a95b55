package app.logging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.media.MediaStrings;

import app.signin.DispatchConsumer;
import intrinsics.Intrinsics;
import logging.Logger;
import operators.SubscribeBuilder;
import schedulers.Schedulers;
import subjects.RecordSubject;

import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

@SuppressLint("CheckResult")
public final class FileLogTree extends Logger.Tree {
	/**
	 * The file handler is opened on the background scheduler, and records are then written there
	 * too, off the caller's thread.
	 */
	public FileLogTree(Context context) {
		new SubscribeBuilder<>(this.records.observeOn(Schedulers.background), new LogSetupAction(context, this, 0)).subscribe(new DispatchConsumer(this, 2), ErrorLogAction.ERROR_LOGGER);
	}

	public final RecordSubject<LogRecord> records = new RecordSubject<>();
	public FileHandler fileHandler;
	@Override
	public final void log(int i, String str, String str2) {
		Intrinsics.checkParameter(str2, "message");
		// Priorities 4, 5 and 6 map to INFO, WARNING and SEVERE; any other priority is logged at
		// Level.ALL.
		if (i != 4) {
			if (i != 5) {
				if (i != 6) {
					this.records.emit(new LogRecord(Level.ALL, MediaStrings.concat(str, ": ", str2)));
					return;
				}
				this.records.emit(new LogRecord(Level.SEVERE, MediaStrings.concat(str, ": ", str2)));
				return;
			}
			this.records.emit(new LogRecord(Level.WARNING, MediaStrings.concat(str, ": ", str2)));
			return;
		}
		this.records.emit(new LogRecord(Level.INFO, MediaStrings.concat(str, ": ", str2)));
	}
}
