/*
 * An immutable LibraryVersion with null-checked fields and value equality against any
 * LibraryVersion, not only against this class.
 */
package versioninfo;

import java.util.Objects;

import javax.annotation.Nonnull;

import app.service2.ArticleMapper;

public final class LibraryVersionValue extends LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersionValue(String libraryName, String version) {
        // A null argument throws NullPointerException with the message Null libraryName or Null
        // version.
        Objects.requireNonNull(libraryName, "Null libraryName");
        this.libraryName = libraryName;
        Objects.requireNonNull(version, "Null version");
        this.version = version;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LibraryVersion) {
            LibraryVersion libraryVersion = (LibraryVersion) obj;
            // Compares through the getters, so another LibraryVersion implementation with the same
            // name and version counts as equal.
            if (!this.libraryName.equals(libraryVersion.getLibraryName()) || !this.version.equals(libraryVersion.getVersion())) {
                return false;
            }
            return true;
        }
        return false;
    }

    public int hashCode() {
        // XORs the name hash with 1000003, multiplies by 1000003, then XORs the version hash, so
        // swapping the name and the version generally gives a different hash.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("LibraryVersion{libraryName=");
        builder.append(this.libraryName);
        builder.append(", version=");
        // The version and the closing brace text are passed to ArticleMapper.appendPair, whose
        // return value is the final string.
        return ArticleMapper.appendPair(builder, this.version, "}");
    }

    @Override // versioninfo.LibraryVersion
    @Nonnull
    public String getLibraryName() {
        return this.libraryName;
    }

    @Override // versioninfo.LibraryVersion
    @Nonnull
    public String getVersion() {
        return this.version;
    }
}
