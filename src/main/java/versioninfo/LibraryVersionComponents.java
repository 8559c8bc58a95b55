/*
 * Creates registrations for LibraryVersion. One wraps a fixed name and version; the other leaves
 * the version to an extractor that reads a Context.
 */
package versioninfo;

import android.content.Context;

import la.m_2;

public final class LibraryVersionComponents {

    /**
     * Returns the version string for the given input; it must not return null, because
     * LibraryVersionValue rejects a null version.
     */
    public interface Extractor<T> {
        String extract(T t);
    }

    public static la.b_2<?> libraryVersion(
            String libraryName,
            String version) {
        // The name and version are null-checked here, when the registration is created rather than
        // when it is looked up.
        LibraryVersionValue libraryVersionValue = new LibraryVersionValue(libraryName, version);
        la.b_2.b_3 builder = la.b_2.a(LibraryVersion.class);
        builder.e = 1;
        builder.f = new la.a_2(libraryVersionValue);
        return builder.b();
    }

    public static la.b_2<?> libraryComponent(String libraryName, Extractor<Context> extractor) {
        LibraryVersionComponent libraryVersionComponent = new LibraryVersionComponent(libraryName, extractor);
        la.b_2.b_3 builder = la.b_2.a(LibraryVersion.class);
        builder.e = 1;
        // Context.class is declared on the builder before the factory is set, because the factory
        // fetches a Context from the container.
        builder.a(new m_2(Context.class, 1, 0));
        builder.f=libraryVersionComponent;
        return builder.b();
    }
}
