/*
 * An error consumer for a newspaper flag change. On any Throwable, it writes the opposite of the
 * requested enabled value through the repository held by NewspaperSync, then posts
 * NewspaperChangedEvent for the publication. VisibilityCallable performs the forward write with
 * enabled itself.
 */
package app.service2;

import app.catalog3.Publication;
import app.database2.IssueRepository;
import app.service.NewspaperSync;
import app.bus.EventBus;
import com.evsanor.pressreader.android.core.Service;
import events.NewspaperChangedEvent;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class NewspaperUpdateConsumer
implements Consumer {
    public final NewspaperSync newspaperSync;
    public final Publication newspaper;
    public final Service service;
    public final boolean enabled;

    public NewspaperUpdateConsumer(NewspaperSync newspaperSync, Publication publication, Service service, boolean enabled) {
        this.newspaperSync = newspaperSync;
        this.newspaper = publication;
        this.service = service;
        this.enabled = enabled;
    }

    @Override
    public final void accept(Object object) {
        NewspaperSync newspaperSync = this.newspaperSync;
        Publication publication = this.newspaper;
        Service service = this.service;
        boolean enabled = this.enabled;
        // The throwable is neither inspected nor logged, so every error takes the same revert
        // path. For example, a failed enable (true) stores false.
        Throwable throwable = (Throwable)object;
        Intrinsics.checkNotNullParameter(newspaperSync, "this$0");
        Intrinsics.checkNotNullParameter(publication, "$newspaper");
        // Revert the stored state after a failed update
        ((IssueRepository)newspaperSync.email).updateNewspaperFlag(publication.cid, service, !enabled);
        EventBus.DEFAULT.post(new NewspaperChangedEvent(publication));
    }
}
