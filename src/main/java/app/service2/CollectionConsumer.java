/*
 * For each Publication it receives, asks the owner's repository to update that publication's
 * record with subscribe set to true. It then posts a PublicationEvent on the shared bus.
 */
package app.service2;

import com.evsanor.pressreader.android.core.Service;

import app.bus.EventBus;
import app.catalog3.Publication;
import app.database2.IssueRepository;
import app.events.PublicationEvent;
import io.reactivex.functions.Consumer;
import app.service.NewspaperSync;

public final class CollectionConsumer implements Consumer {
    public final NewspaperSync owner;
    public final Service service;
    /**
     * Always true, because the only constructor sets it.
     */
    public final boolean subscribe;

    public CollectionConsumer(NewspaperSync newspaperSync, Service service) {
        this.owner = newspaperSync;
        this.service = service;
        this.subscribe = true;
    }

    @Override
    public final void accept(Object obj) {
        NewspaperSync newspaperSync = this.owner;
        Service service = this.service;
        boolean subscribe = this.subscribe;
        // Anything other than a Publication fails this cast.
        Publication publication = (Publication) obj;
        ((IssueRepository) newspaperSync.email).updatePublication(publication.cid, service, subscribe);
        EventBus.bus.post(new PublicationEvent(publication));
    }
}
