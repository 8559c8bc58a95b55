package app.logging;

import java.io.File;
import java.io.FilenameFilter;

import intrinsics.Intrinsics;
import text.StringMatch;
import text.StringSearch;

public final class LogFileFilter implements FilenameFilter {
	public static final LogFileFilter INSTANCE = new LogFileFilter();
	@Override
	public final boolean accept(File file, String str) {
		Intrinsics.checkExpression(str, "filename");
		// Keeps rotated log files and drops the .lck lock files FileHandler creates next to them.
		return StringMatch.startsWith(str, "log", false) && !StringSearch.contains(str, "lck", false);
	}
}
