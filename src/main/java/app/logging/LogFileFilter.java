/*
 * Accepts file names that start with "log" and do not contain "lck", case-sensitively, so
 * FileHandler's rotated files such as log0 pass and its .lck lock files are skipped.
 */
package app.logging;

import java.io.File;
import java.io.FilenameFilter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.text.StringsKt;

public final class LogFileFilter implements FilenameFilter {
	public static final LogFileFilter INSTANCE = new LogFileFilter();
	@Override
	public final boolean accept(File file, String str) {
		Intrinsics.checkNotNullExpressionValue(str, "filename");
		return StringsKt.startsWith(str, "log", false) && !StringsKt.contains(str, "lck", false);
	}
}
