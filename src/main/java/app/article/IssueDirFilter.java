/*
 * Accepts directories with names longer than 20 characters whose absolute path matches no excluded
 * file, compared case-insensitively. cleanOldCache deletes what it accepts.
 */
package app.article;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

public final class IssueDirFilter implements FileFilter {
    public final List<File> _excludedFiles;

    public IssueDirFilter(List<File> excludedFiles) {
        _excludedFiles = excludedFiles;
    }

    @Override
    public boolean accept(File file) {
        if (file.getName().length() <= 20 || !file.isDirectory()) {
            return false;
        }

        for (File excluded: _excludedFiles) {
            if (excluded.getAbsolutePath().equalsIgnoreCase(file.getAbsolutePath())) {
                return false;
            }
        }
        return true;
    }
}
