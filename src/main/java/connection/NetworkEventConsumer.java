/*
 * A single Rx Consumer type shared by several subscriptions, with kind choosing the branch and
 * target as the object it acts on. Kinds 0 to 2 ignore the value and refresh analytics state on
 * the target. Kinds 9 and 10 read the value as a NetworkEvent and move a reading view to the
 * event's service. Any other kind throws IllegalStateException.
 */
package connection;

import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

import events.NetworkEvent;

/**
 * Rx consumer of bus events by kind: kind selects the branch, target is the captured receiver.
 */
public final class NetworkEventConsumer implements io.reactivex.functions.Consumer<Object> {
    public final Object target;
    public final int kind;

    public NetworkEventConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                // The comScore user id follows the service now in use.
                ((app.analytics.AnalyticsTracker2) this.target).initUserId();
                return;
            case 1:
                // The Spoor ids follow the service now in use.
                ((app.analytics.AnalyticsListener) this.target).session.refresh();
                return;
            case 2:
                // The user properties follow the service now in use.
                ((app.analytics.AnalyticsTracker) this.target).initUserProperties();
                return;
            case 9: {
                // The article follows the service now in use, which may open it: it is loaded
                // again with that service.
                com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView detailsView =
                        (com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView) this.target;
                // The value is cast to NetworkEvent only in kinds 9 and 10; the other kinds accept
                // any value.
                NetworkEvent event = (NetworkEvent) value;
                // Nothing happens when no article is shown or when the event names no service. The
                // service is assigned before loadArticle so that the reload uses it.
                if (detailsView.article != null && event.service != null) {
                    detailsView.service = event.service;
                    detailsView.loadArticle(false);
                }
                return;
            }
            case 10: {
                // The thread follows the service now in use, once its comments have loaded.
                BaseCommentsThreadView view = (BaseCommentsThreadView) this.target;
                NetworkEvent event = (NetworkEvent) value;
                // commentsInfo is set by CommentsResultConsumer, so events that arrive before that
                // are ignored.
                if (view.commentsInfo != null && event.service != null) {
                    view.setService(event.service);
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
