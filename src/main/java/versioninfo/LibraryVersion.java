/*
 * An abstract pair of a library name and a version with non-null getters, implemented by
 * LibraryVersionValue.
 */
package versioninfo;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

@AutoValue
public abstract class LibraryVersion {
    @Nonnull
    public abstract String getLibraryName();

    @Nonnull
    public abstract String getVersion();
}
