/*
 * Immutable event: the profile id and its new state are fixed when the event is built.
 */
package app.follow;

/** Posted when the follow state of a profile changed; status tells whether it is now followed. */
public final class FollowEvent {
    public final String profileId;
    public final Status status;

    public FollowEvent(String profileId, Status status) {
        this.profileId = profileId;
        this.status = status;
    }

    /** The follow state of a profile for the current user. */
    public static final class Status {
        /**
         * True after a follow, false after an unfollow; subscribers read it as status.followed.
         */
        public final boolean followed;

        public Status(boolean followed) {
            this.followed = followed;
        }
    }
}
