/*
 * Defines the view event the pager sends when a different page is selected, carrying the new
 * position; PageChangeListener creates it and hands it to the view model.
 */
package app.article2;

import app.marker.ViewEvent;

public interface PositionEvent extends ViewEvent {
    final class OnPositionUpdate implements PositionEvent {
        public final int newPosition;

        @Override
        public final String toString() {
            return new StringBuilder("OnPositionUpdate(newPosition=").append(newPosition).append(')').toString();
        }

        public OnPositionUpdate(int newPosition) {
            this.newPosition = newPosition;
        }

        /**
         * Equality and hash both use newPosition alone, so two updates to the same page are equal;
         * for example, both updates to page 3 hash to 3.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PositionEvent.OnPositionUpdate)) {
                return false;
            }
            PositionEvent.OnPositionUpdate other = (PositionEvent.OnPositionUpdate) o;
            return newPosition == other.newPosition;
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(newPosition);
        }
    }
}
