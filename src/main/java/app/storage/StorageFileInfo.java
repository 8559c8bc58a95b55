/*
 * Describes a storage file or location by its path, a base path and a title, plus download and
 * current flags. Equality is loose: two instances match when any pairing of their file and base
 * file is equal, or when one path is a prefix of the other. isSameFile in the nested Companion
 * does that comparison.
 */
package app.storage;

import kotlin.text.StringsKt;

import java.io.File;
import java.util.Objects;

public final class StorageFileInfo {
    public static final Companion Companion = new Companion();
    public File baseFile;
    public File file;
    /**
     * Starts false, because the constructor sets only the file, the base file and the title.
     */
    public boolean isDownloaded;
    public String title;
    /** The storage the app keeps its data in now (the storage-path dialog). */
    public boolean isCurrent;

    public StorageFileInfo(File file, File baseFile, String issueTitle) {
        super();

        this.file = file;
        this.baseFile = baseFile;
        this.title = issueTitle;
    }

    public final boolean equals(Object obj) {
        if (super.equals(obj)) {
            return true;
        }
        StorageFileInfo storageFileInfo = (StorageFileInfo) obj;
        // Checks all four pairings, so one info's file against the other's base file counts too.
        // For example, a file of /a/b matches a base file of /a.
        return (storageFileInfo != null) && (Companion.isSameFile(this.file, storageFileInfo.file) || Companion.isSameFile(this.baseFile, storageFileInfo.baseFile) || Companion.isSameFile(this.file, storageFileInfo.baseFile) || Companion.isSameFile(this.baseFile, storageFileInfo.file));
    }

    public final int hashCode() {
        // Combines file, baseFile, title and isDownloaded with the multiplier 31. isCurrent is not
        // part of the hash.
        return (((this.file.hashCode() * 31 + this.baseFile.hashCode()) * 31 + this.title.hashCode()) * 31) + Boolean.hashCode(this.isDownloaded);
    }

    public final String toString() {
        StringBuilder append = new StringBuilder("StorageFileInfo(file=").append(this.file).append(", baseFile=").append(this.baseFile).append(", title=").append(this.title).append(')');
        return append.toString();
    }

    public static final class Companion {
        // Files also count as the same when one path is a prefix of the other
        public static final boolean isSameFile(File file1, File file2) {
            // The prefix test is plain text and case-sensitive (ignoreCase is false). No separator
            // is required, so /data/app also matches /data/app2.
            return Objects.equals(file1, file2) || StringsKt.startsWith(file1.getAbsolutePath(), file2.getAbsolutePath(), false) || StringsKt.startsWith(file2.getAbsolutePath(), file1.getAbsolutePath(), false);
        }
    }
}
