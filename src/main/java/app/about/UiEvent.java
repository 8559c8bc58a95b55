/*
 * User actions on the about screen, dispatched by type in the view model: a tapped link carrying
 * its URL and compared by value, and a tap on the version entry.
 */
package app.about;

import java.util.Objects;

import app.marker.ViewEvent;

public interface UiEvent extends ViewEvent {
    final class OnUrlItemClicked implements UiEvent {
        public final String url;

        public OnUrlItemClicked(String url) {
            this.url = url;
        }

        @Override
        public final String toString() {
            return "OnUrlItemClicked(url=" + url + ')';
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof OnUrlItemClicked)) {
                return false;
            }
            return Objects.equals(url, ((OnUrlItemClicked) o).url);
        }

        @Override
        public final int hashCode() {
            return url == null ? 0 : url.hashCode();
        }
    }

    final class OnVersionClicked implements UiEvent {
        /**
         * Carries no data; the view model tests only its type, so any instance would act the same
         * as this shared one.
         */
        public static final OnVersionClicked INSTANCE = new OnVersionClicked();
    }
}
