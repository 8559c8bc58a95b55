/*
 * A factory that produces a LibraryVersionValue by asking the container for the Context and
 * passing it to the extractor to get the version string.
 */
package versioninfo;

import android.content.Context;

import la.v_2;

public final class LibraryVersionComponent implements la.e {
    public final LibraryVersionComponents.Extractor<Context> extractor;
    public final String libraryName;

    public LibraryVersionComponent(String libraryName, LibraryVersionComponents.Extractor<Context> extractor) {
        this.libraryName = libraryName;
        this.extractor = extractor;
    }

    @Override // la.e
    public final Object b(la.c_2 container) {
        String name = this.libraryName;
        Context context = ((v_2) container).a(Context.class);
        // If the extractor returns null, the LibraryVersionValue constructor throws
        // NullPointerException with the message Null version.
        return new LibraryVersionValue(name, this.extractor.extract(context));
    }
}
