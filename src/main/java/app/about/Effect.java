/*
 * One-shot effects of the about screen: a shared ShowHiddenMenu singleton, and OpenUrl carrying
 * the address to open, compared by value so two effects for the same URL are equal.
 */
package app.about;

import java.util.Objects;

import marker.BaseEffect;

public interface Effect extends BaseEffect {
    final class ShowHiddenMenu implements Effect {
        public static final ShowHiddenMenu INSTANCE = new ShowHiddenMenu();
    }

    final class OpenUrl implements Effect {
        public final String url;

        public OpenUrl(String url) {
            this.url = url;
        }

        @Override
        public final String toString() {
            return "OpenUrl(url=" + url + ')';
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof OpenUrl)) {
                return false;
            }
            return Objects.equals(url, ((OpenUrl) o).url);
        }

        @Override
        public final int hashCode() {
            // A null url hashes to 0, matching equals, which treats two null urls as equal.
            return url == null ? 0 : url.hashCode();
        }
    }
}
