/*
 * Immutable pair of source and target language codes, used as a HashSet element and, through
 * toString, as the stored preference form.
 */
package autotranslate;

import kotlin.jvm.internal.Intrinsics;

public final class LanguagePair {
    public final String source;
    public final String target;

    public LanguagePair(String from, String to) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        this.source = from;
        this.target = to;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LanguagePair)) {
            return false;
        }
        LanguagePair languagePair = (LanguagePair) obj;
        if (!Intrinsics.areEqual(this.source, languagePair.source)) {
            return false;
        }
        return Intrinsics.areEqual(this.target, languagePair.target);
    }

    public final int hashCode() {
        // Matches equals: 31 times the source hash plus the target hash, so ("en", "fr") and
        // ("fr", "en") normally hash differently.
        return this.target.hashCode() + (this.source.hashCode() * 31);
    }

    public final String toString() {
        // The codes are joined with a hyphen, as in "en-fr".
        return this.source + "-" + this.target;
    }
}
