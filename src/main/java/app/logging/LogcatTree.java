/*
 * Writes each message to Android logcat, using "Unknown tag" for a null tag and sending priority 7
 * (ASSERT) through Log.wtf.
 */
package app.logging;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import kotlin.text.StringsKt;

public final class LogcatTree extends Logger.Tree {
	public final boolean debuggable = false;

	@Override
	public final void log(int priority, String tag, String message) {
		Intrinsics.checkNotNullParameter(message, "message");
		// The long-message path splits at newlines and then into pieces of at most 4000
		// characters. Example: 9000 characters with no newline print as 0-4000, 4000-8000 and
		// 8000-9000; a newline at a split point is skipped by the +1.
		if (this.debuggable && message.length() >= 4000) {
			int msgLength = message.length();
			int newline = 0;
			while (newline < msgLength) {
				int newline2 = StringsKt.indexOf(message, '\n', newline, false);
				if (newline2 == -1) {
					newline2 = msgLength;
				}
				while (true) {
					int chunkSize = Math.min(newline2, newline + 4000);
					String substring = message.substring(newline, chunkSize);
					Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
					String unknownTag = tag == null ? "Unknown tag" : tag;
					if (priority == 7) {
						Log.wtf(unknownTag, substring);
					} else {
						Log.println(priority, unknownTag, substring);
					}
					if (chunkSize >= newline2) {
						newline = chunkSize + 1;
						break;
					}
					newline = chunkSize;
				}
			}
		} else {
			if (tag == null) {
				tag = "Unknown tag";
			}
			if (priority == 7) {
				Log.wtf(tag, message);
			} else {
				Log.println(priority, tag, message);
			}
		}
	}
}
