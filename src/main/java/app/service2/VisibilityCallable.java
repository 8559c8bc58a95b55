/*
 * Applies a newspaper's enabled flag in three steps. It records one analytics call chosen by the
 * flag, writes the flag through the repository held by NewspaperSync, and posts
 * NewspaperChangedEvent, then returns Unit. NewspaperUpdateConsumer performs the reverse write
 * with !enabled when a related update fails.
 */
package app.service2;

import analytics3.CompositeAnalyticsTracker;
import app.catalog3.Publication;
import app.database2.IssueRepository;
import app.service.NewspaperSync;
import app.bus.EventBus;
import com.evsanor.pressreader.android.core.Service;
import events.NewspaperChangedEvent;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;

public final class VisibilityCallable
implements Callable {
    public final boolean enabled;
    public final NewspaperSync newspaperSync;
    public final Publication newspaper;
    public final Service service;

    public VisibilityCallable(boolean enabled, NewspaperSync newspaperSync, Publication publication, Service service) {
        this.enabled = enabled;
        this.newspaperSync = newspaperSync;
        this.newspaper = publication;
        this.service = service;
    }

    @Override
    public final Object call() {
        boolean enabled = this.enabled;
        NewspaperSync newspaperSync = this.newspaperSync;
        Publication publication = this.newspaper;
        Service service = this.service;
        Intrinsics.checkNotNullParameter(newspaperSync, "this$0");
        Intrinsics.checkNotNullParameter(publication, "$newspaper");
        // true calls trackArticleShow and false calls trackArticleSave, each with the publication.
        // Tracking happens before the stored flag is written.
        if (enabled) {
            ((CompositeAnalyticsTracker)newspaperSync.packageName).trackArticleShow(publication);
        } else {
            ((CompositeAnalyticsTracker)newspaperSync.packageName).trackArticleSave(publication);
        }
        ((IssueRepository)newspaperSync.email).updateNewspaperFlag(publication.cid, service, enabled);
        // The event is posted only after the repository call has returned.
        EventBus.DEFAULT.post(new NewspaperChangedEvent(publication));
        return Unit.INSTANCE;
    }
}
