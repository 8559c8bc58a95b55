/*
 * Shared, stateless filename filter that accepts only names starting with "pdf_" (case-sensitive),
 * whatever the directory.
 */
package app.library3;

import java.io.File;
import java.io.FilenameFilter;

public final class PdfFileFilter implements FilenameFilter {

    public static final PdfFileFilter INSTANCE = new PdfFileFilter();

    @Override
    public final boolean accept(File dir, String name) {
        return name.startsWith("pdf_");
    }
}
