/*
 * Static helpers built on one copy loop and one 8192-element buffer size. Text reads use UTF-8 and
 * close their stream. The write helpers replace the file's contents. copyToFile, copyFile and
 * unzip open and close their own file streams, while the streams passed in by callers are never
 * closed here except by read. unzip drives extract, which turns a list of names and an Rx emitter
 * into an entry filter. Failures surface as IOException, except from writeString, closeQuietly and
 * deleteRecursive.
 */
package streams;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * The app's IO helpers: reading streams as text, copying to files, zipping and unzipping.
 */
public final class StreamUtils {
    /**
     * Serves as chars in read and as bytes in copy.
     */
    private static final int BUFFER_SIZE = 8192;

    private StreamUtils() {
    }

    /**
     * Null is ignored and a failing close is swallowed. Inside finally blocks, this keeps a close
     * error from replacing the result or the original exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static StringBuilder read(InputStream input) throws IOException {
        StringBuilder text = new StringBuilder();
        // Null input gives an empty builder, not an exception.
        if (input == null) {
            return text;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
        try {
            char[] buffer = new char[BUFFER_SIZE];
            int count;
            // Only count characters are appended, because the last read may fill just part of the
            // buffer.
            while ((count = reader.read(buffer)) != -1) {
                text.append(buffer, 0, count);
            }
        } finally {
            // Closing the reader also closes input.
            closeQuietly(reader);
        }
        return text;
    }

    /**
     * This and the next three methods simply delegate to read.
     */
    public static StringBuilder readAll(InputStream input) throws IOException {
        return read(input);
    }

    public static StringBuilder readFully(InputStream input) throws IOException {
        return read(input);
    }

    public static StringBuilder readText(InputStream input) throws IOException {
        return read(input);
    }

    public static StringBuilder readStream(InputStream input) throws IOException {
        return read(input);
    }

    public static void writeText(String text, File file) throws IOException {
        // FileOutputStream creates the file or truncates an existing one.
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
        try {
            writer.write(text);
        } finally {
            closeQuietly(writer);
        }
    }

    public static void write(String text, String path) throws IOException {
        writeText(text, new File(path));
    }

    public static void write(String text, File file) throws IOException {
        writeText(text, file);
    }

    /** As Kotlin's writeText: a failure is thrown unchecked. */
    public static void writeString(String text, File file) {
        try {
            writeText(text, file);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The CRC32 of the text's UTF-8 bytes, as a hex string. */
    public static String computeCRC32(String text) {
        // The CRC is a 32-bit unsigned value in a long, so the hex string is never negative. It
        // has no zero padding: a CRC of 0x00ab12cd gives "ab12cd".
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(text.getBytes(StandardCharsets.UTF_8));
        return Long.toHexString(crc.getValue());
    }

    /**
     * Writes exactly the bytes read and closes neither stream.
     */
    private static void copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int count;
        while ((count = input.read(buffer)) != -1) {
            output.write(buffer, 0, count);
        }
    }

    /** Copies the stream into the file at path; the caller closes the stream. */
    public static void copyToFile(InputStream input, String path) throws IOException {
        // The file at path is created or truncated.
        OutputStream output = new FileOutputStream(path);
        try {
            copy(input, output);
        } finally {
            closeQuietly(output);
        }
    }

    /** Copies source to target; with move set, the source is deleted once copied. */
    public static void copyFile(File source, File target, boolean move) throws IOException {
        // An exception while copying skips the delete below, so a move never loses the source. The
        // result of delete is ignored.
        InputStream input = new FileInputStream(source);
        try {
            copyToFile(input, target.getAbsolutePath());
        } finally {
            closeQuietly(input);
        }
        if (move) {
            source.delete();
        }
    }

    public static void addZipEntry(ZipOutputStream zip, String name, InputStream input) throws IOException {
        // The input is read to its end but not closed, and each entry is closed before the next is
        // added.
        zip.putNextEntry(new ZipEntry(name));
        copy(input, zip);
        zip.closeEntry();
    }

    /**
     * Extracts the named entries of the zip into targetDir; once the emitter is disposed, the
     * remaining entries are skipped.
     */
    public static void extract(File zipFile, File targetDir, List<String> names, io.reactivex.CompletableEmitter emitter) throws IOException {
        // The filter returns false once the emitter is disposed, so every later entry is skipped
        // while the zip is still read through. A null emitter extracts every named entry.
        unzip(zipFile, targetDir, null, (dir, name) -> names.contains(name) && (emitter == null || !emitter.isDisposed()));
    }

    /**
     * Extracts the zip into targetDir, adding each extracted file to extracted. A filter, when
     * given, picks the entries by name.
     */
    public static void unzip(File zipFile, File targetDir, List<File> extracted, FilenameFilter filter) throws IOException {
        // The trailing separator makes the prefix test below stop at a folder boundary. For
        // example, with target /d/out, entry "../x" resolves to /d/x, and a sibling /d/out2 does
        // not match "/d/out/". Either one aborts the unzip.
        String targetPath = targetDir.getCanonicalPath() + File.separator;
        ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile));
        try {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (filter != null && !filter.accept(targetDir, entry.getName())) {
                    continue;
                }
                File file = new File(targetDir, entry.getName());
                if (!file.getCanonicalPath().startsWith(targetPath)) {
                    throw new IOException("Zip entry outside the target folder: " + entry.getName());
                }
                // Directory entries are created but not added to extracted.
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are made because an archive may list a file without its folder
                // entry.
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                OutputStream output = new FileOutputStream(file);
                try {
                    // Reading from zip stops at the end of the current entry, so copy writes just
                    // this file.
                    copy(zip, output);
                } finally {
                    closeQuietly(output);
                }
                if (extracted != null) {
                    extracted.add(file);
                }
            }
        } finally {
            closeQuietly(zip);
        }
    }

    /**
     * Returns only whether the top-level file was deleted; failures on children are ignored. A
     * null or missing file gives false.
     */
    public static boolean deleteRecursive(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        return file.delete();
    }

    /** Formats a byte count as B, KB, MB or GB. */
    public static String formatSize(long size) {
        // For example, 1023 gives "1023 B".
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        // Starting at -1 and dividing at least once, since size is 1024 or more, puts unit at 0 or
        // above. 1536 gives 1.5 KB. The loop stops at TB, so larger sizes stay in TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US always prints a dot as the decimal separator.
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
