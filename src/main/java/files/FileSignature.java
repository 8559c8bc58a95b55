/*
 * Captures a file's absolute path, length and modification time once, at construction; later
 * changes to the file do not update it.
 */
package files;

import java.io.File;

/**
 * What a file looked like when it was last checked: its path, length and modification time. A
 * file that still matches its signature need not be checked again.
 */
public final class FileSignature {
    public final String path;
    public final long length;
    public final long lastModified;

    /**
     * Under java.io.File rules a missing file gives length 0 and time 0.
     */
    public FileSignature(File file) {
        this.path = file.getAbsolutePath();
        this.length = file.length();
        this.lastModified = file.lastModified();
    }
}
