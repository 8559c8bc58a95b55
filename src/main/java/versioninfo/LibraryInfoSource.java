/*
 * Builds a space-separated list of library/version strings. The SDK libraries are formatted once
 * at construction, and the publisher-provided libraries held in a TypedHolder set are appended on
 * each getInfo call. The holder's set is read at call time under its own lock, so libraries added
 * later appear in later calls.
 */
package versioninfo;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class LibraryInfoSource implements InfoProvider {
    public final TypedHolder publisherProvidedLibraries;
    public final String sdkInfo;

    public LibraryInfoSource(
            Set<LibraryVersion> set,
            TypedHolder publisherProvidedLibraries) {
        this.sdkInfo = buildInfo(set);
        this.publisherProvidedLibraries = publisherProvidedLibraries;
    }

    /**
     * Each entry becomes name/version, with a single space between entries and none at the end, in
     * the set's iteration order. For example, libraries a 1.0 and b 2.0 give "a/1.0 b/2.0", and an
     * empty set gives an empty string.
     */
    public static String buildInfo(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion next = it.next();
            sb.append(next.getLibraryName());
            sb.append('/');
            sb.append(next.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override // versioninfo.InfoProvider
    public final String getInfo() {
        TypedHolder holder = this.publisherProvidedLibraries;
        Set libraryVersions;
        // The holder's value must be a Set, and that set also serves as the lock object.
        synchronized ((Set) holder.value) {
            libraryVersions = Collections.unmodifiableSet((Set) holder.value);
        }
        // With no publisher libraries, the SDK string is returned alone, without a trailing space.
        if (libraryVersions.isEmpty()) {
            return this.sdkInfo;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.sdkInfo);
        sb.append(' ');
        TypedHolder publisherHolder = this.publisherProvidedLibraries;
        Set publisherLibraries;
        synchronized ((Set) publisherHolder.value) {
            publisherLibraries = Collections.unmodifiableSet((Set) publisherHolder.value);
        }
        sb.append(buildInfo(publisherLibraries));
        return sb.toString();
    }
}
