/*
 * RxJava Action with two shared instances, and the type only chooses which branch run takes.
 */
package app.publications.hub;

import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

public final class CommentsViewRefresher implements io.reactivex.functions.Action {
    public static final CommentsViewRefresher INSTANCE = new CommentsViewRefresher(0);
    public static final CommentsViewRefresher INSTANCE$1 = new CommentsViewRefresher(1);
    public final int type;

    public CommentsViewRefresher(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            // Type 0 returns at once without doing anything.
            case 0:
                return;
            // Any other type reads BaseCommentsThreadView.DEFAULT_VALUE into a local and returns,
            // so nothing is stored or emitted.
            default:
                {
                    int defaultValue = BaseCommentsThreadView.DEFAULT_VALUE;
                    return;
                }
        }
    }
}
