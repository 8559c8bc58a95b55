/*
 * A closed set of player commands. Actions without data each have a shared INSTANCE, while Seek
 * and SetRate carry an int. None of them override equals. Two Seek or SetRate objects with the
 * same number are therefore unequal, and telling actions apart needs instanceof or the field
 * value.
 */
package app.radio2;

public interface PlayerAction {

    public final class Mute implements PlayerAction {

        /**
         * Constructors stay public, so Mute objects other than INSTANCE can exist. instanceof
         * matches all of them, while a reference test matches only INSTANCE.
         */
        public static final Mute INSTANCE = new Mute();

        public Mute() {
            super();
        }
    }

    public final class Pause implements PlayerAction {

        public static final Pause INSTANCE = new Pause();

        public Pause() {
            super();
        }
    }

    public final class Play implements PlayerAction {

        public static final Play INSTANCE = new Play();

        public Play() {
            super();
        }
    }
    public final class Rewind implements PlayerAction {

        public static final Rewind INSTANCE = new Rewind();

        public Rewind() {
            super();
        }
    }

    public final class Seek implements PlayerAction {
        /**
         * A target position as an int; no range is checked here.
         */
        public final int position;

        public Seek(int position) {
            super();
            this.position = position;
        }
    }

    public final class SetRate implements PlayerAction {
        /**
         * A rate as an int, passed on unchecked.
         */
        public final int rate;

        public SetRate(int rate) {
            super();
            this.rate = rate;
        }
    }

    public final class SkipBack implements PlayerAction {

        public static final SkipBack INSTANCE = new SkipBack();

        public SkipBack() {
            super();
        }
    }

    public final class SkipForward implements PlayerAction {

        public static final SkipForward INSTANCE = new SkipForward();

        public SkipForward() {
            super();
        }
    }

    public final class Stop implements PlayerAction {

        public static final Stop INSTANCE = new Stop();

        public Stop() {
            super();
        }
    }

    public final class Unmute implements PlayerAction {

        public static final Unmute INSTANCE = new Unmute();

        public Unmute() {
            super();
        }
    }

    /** Shares the article being read. */
    public final class Share implements PlayerAction {

        public static final Share INSTANCE = new Share();

        public Share() {
            super();
        }
    }

    /** Stops playback and closes the player. */
    public final class Close implements PlayerAction {

        public static final Close INSTANCE = new Close();

        public Close() {
            super();
        }
    }
}
