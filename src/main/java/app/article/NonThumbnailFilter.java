/*
 * Accepts every regular file, and any other entry unless it is named "thumbnail".
 */
package app.article;

import java.io.File;
import java.io.FileFilter;

public final class NonThumbnailFilter implements FileFilter {
    /**
     * Shared instance; the filter holds no state.
     */
    public static final NonThumbnailFilter INSTANCE = new NonThumbnailFilter();

    @Override
    public boolean accept(File file) {
        return file.isFile() || !file.getName().equals("thumbnail");
    }
}
