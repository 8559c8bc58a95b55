/*
 * Value types for the events sent through PlayerViewModel.postPlaybackEvent: article change,
 * buffering, duration, playback rate, play state and timeline state. Each final class holds one
 * field. Its equals, hashCode and toString use only that field, so two events with the same field
 * value are equal.
 */
package app.radio2;

import app.events.ArticleChangedEvent;
import kotlin.jvm.internal.Intrinsics;

public interface PlaybackEvent {

    /**
     * The constructor rejects a null event, so hashCode can call event.hashCode without a check.
     */
    public final class ArticleChanged implements PlaybackEvent {
        public final ArticleChangedEvent event;

        public ArticleChanged(ArticleChangedEvent event) {
            super();
            Intrinsics.checkNotNullParameter(event, "event");
            this.event = event;
        }

        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ArticleChanged)) return false;
            ArticleChanged that = (ArticleChanged) other;
            // areEqual tolerates null, and equality follows the wrapped event's own equals.
            if (!Intrinsics.areEqual(this.event, that.event)) return false;
            return true;
        }

        public final int hashCode() {
            // Stays consistent with equals only as long as the wrapped event's hashCode agrees
            // with its own equals.
            int result = event.hashCode();
            return result;
        }

        public final String toString() {
            return "ArticleChanged(event=" + this.event + ')';
        }
    }
    public final class BufferingChanged implements PlaybackEvent {
        public final boolean isBuffering;

        public BufferingChanged(boolean isBuffering) {
            super();
            this.isBuffering = isBuffering;
        }

        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof BufferingChanged)) return false;
            BufferingChanged that = (BufferingChanged) other;
            return this.isBuffering == that.isBuffering;
        }

        public final int hashCode() {
            // The flag maps to 1 or 0, so these are the only two hash codes.
            int result = this.isBuffering ? 1 : 0;
            return result;
        }

        public final String toString() {
            // The printed name is Buffering rather than the class name.
            return "Buffering(isBuffering=" + this.isBuffering + ')';
        }
    }

    public final class DurationChanged implements PlaybackEvent {
        public final int value;

        public DurationChanged(int value) {
            super();
            this.value = value;
        }

        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof DurationChanged)) return false;
            DurationChanged that = (DurationChanged) other;
            return this.value == that.value;
        }

        public final int hashCode() {
            // Integer.hashCode returns the value itself, so 42 hashes to 42.
            int result = Integer.hashCode(this.value);
            return result;
        }

        public final String toString() {
            // Printed as Duration(value=...), which is shorter than the class name.
            return "Duration(value=" + this.value + ')';
        }
    }
    public final class PlaybackRateChanged implements PlaybackEvent {
        public final int value;

        public PlaybackRateChanged(int value) {
            super();
            this.value = value;
        }

        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof PlaybackRateChanged)) return false;
            PlaybackRateChanged that = (PlaybackRateChanged) other;
            return this.value == that.value;
        }

        public final int hashCode() {
            // Same scheme as DurationChanged: the hash is the rate value itself.
            int result = Integer.hashCode(this.value);
            return result;
        }

        public final String toString() {
            return "PlaybackRateChanged(value=" + this.value + ')';
        }
    }
    /**
     * ConnectedObserver posts this with true once it has sent the radio init command.
     */
    public final class PlaybackStateChanged implements PlaybackEvent {
        public final boolean isPlaying;

        public PlaybackStateChanged(boolean isPlaying) {
            super();
            this.isPlaying = isPlaying;
        }

        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof PlaybackStateChanged)) return false;
            PlaybackStateChanged that = (PlaybackStateChanged) other;
            return this.isPlaying == that.isPlaying;
        }

        public final int hashCode() {
            int result = this.isPlaying ? 1 : 0;
            return result;
        }

        public final String toString() {
            return "PlaybackState(isPlaying=" + this.isPlaying + ')';
        }
    }
    /**
     * No constructor sets the flag to anything but true. So every instance equals every other, and
     * all of them hash to 1.
     */
    public final class TimelineStateChanged implements PlaybackEvent {
        public final boolean isEnabled;

        public TimelineStateChanged() {
            super();
            this.isEnabled = true;
        }

        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof TimelineStateChanged)) return false;
            TimelineStateChanged that = (TimelineStateChanged) other;
            return this.isEnabled == that.isEnabled;
        }

        public final int hashCode() {
            int result = this.isEnabled ? 1 : 0;
            return result;
        }

        public final String toString() {
            return "TimelineState(isEnabled=" + this.isEnabled + ')';
        }
    }
}
