/*
 * Consumer with two unrelated jobs chosen by mode, where owner and target hold the objects each
 * job needs. Mode 0 sets up file logging for a FileLogTree; any other mode turns a Throwable into
 * an error resource for an IssueIdsLoader and passes it to a completion callback.
 */
package app.logging;

import android.content.Context;

import app.core.FileStorage;
import app.issues.IssueIdsLoader;
import app.util.ErrorStates;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;

import java.io.File;
import java.util.logging.FileHandler;
import java.util.logging.SimpleFormatter;

import io.reactivex.functions.Consumer;

public final class LogSetupAction implements Consumer {
	public final int mode;
	public final Object owner;
	public final Object target;
	public LogSetupAction(Object owner, Object target, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.target = target;
	}

	@Override
	public final void accept(Object obj) {
		switch (this.mode) {
			case 0:
			Context context = (Context) this.owner;
			FileLogTree fileLogTree = (FileLogTree) this.target;
			Intrinsics.checkNotNullParameter(fileLogTree, "this$0");
			try {
				File dir = new File(FileStorage.getInternalDirectory(context), "logs");
				dir.mkdir();
				// Rotates across three files, log0 to log2, each at most 5242880 bytes (5 MiB),
				// and appends to existing files; any failure is logged and leaves fileHandler
				// unset.
				fileLogTree.fileHandler=(new FileHandler(new File(dir, "log%g").getAbsolutePath(), 5242880, 3, true));
				fileLogTree.fileHandler.setFormatter(new SimpleFormatter());
			} catch (Throwable th) {
				Logger.shared.logError(th);
			}
		break;
	default:
			IssueIdsLoader issueIdsLoader = (IssueIdsLoader) this.owner;
			Function1 function1 = (Function1) this.target;
			Throwable th2 = (Throwable) obj;
			Intrinsics.checkNotNullParameter(issueIdsLoader, "this$0");
			Intrinsics.checkNotNullParameter(function1, "$completion");
			Intrinsics.checkNotNullExpressionValue(th2, "it");
			// The error resource is stored on the loader before the callback runs, so the callback
			// sees the loader already updated.
			issueIdsLoader.issuesResource = ErrorStates.fromError(th2, issueIdsLoader.resourcesManager);
			function1.invoke(issueIdsLoader.issuesResource);
		break;
	}
}
}
