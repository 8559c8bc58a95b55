/*
 * When a Single is subscribed, loads the newspaper list that matches the filter from an
 * IssueRepository and emits it as the only success value.
 */
package app.database2;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.catalog3.Publication;

public final class CatalogLoader implements io.reactivex.SingleOnSubscribe
{
    public final IssueRepository repository;
    public final NewspaperFilter filter;

    public CatalogLoader(IssueRepository repository, NewspaperFilter filter)
    {
        this.repository = repository;
        this.filter = filter;
    }

    @Override
    public final void subscribe(io.reactivex.SingleEmitter emitter)
    {
        IssueRepository $this = this.repository;
        // The emitter is passed along too. When this runs inside Single.create, an exception
        // thrown here reaches the subscriber as an error.
        List<Publication> entities = $this.getNewspapers(this.filter, emitter);
        Object object = entities;
        io.reactivex.SingleEmitter ie = emitter;
        ie.onSuccess(object);
    }
}
