/*
 * Deletes a file, or a folder tree with its children removed before their parents.
 */
package app.util;

import java.io.File;

/** Deletes files and folders of the app's storage. */
public final class ContentResolverDelegate {

    private ContentResolverDelegate() {
    }

    /** Deletes the file, or the folder with everything in it; false when something stays. */
    public static boolean delete(File file) {
        // A folder must be empty before it can be deleted. listFiles gives null for a plain file,
        // and each child's result is ignored because the folder's own delete then fails.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
