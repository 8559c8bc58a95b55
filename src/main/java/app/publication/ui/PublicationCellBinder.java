/*
 * Binds publication cells. It holds a thumbnail loader and an optional selection listener.
 */
package app.publication.ui;

import com.evsanor.pressreader.android.onboarding.PublicationCell;

import kotlin.jvm.internal.Intrinsics;

import app.core.Publication;

public class PublicationCellBinder {

    /**
     * Each binder creates its own loader, whose request listener starts out null.
     */
    public ThumbnailLoader imageLoader = new ThumbnailLoader();

    public SelectionListener listener;

    public void bindCell(PublicationCell cell, Publication p) {
        throw null;
    }

    /**
     * Selection comes from the listener; with no listener, every cell is shown unselected.
     */
    public final void updateSelection(PublicationCell cell, Publication publication) {
        Intrinsics.checkNotNullParameter(publication, "publication");
        boolean isSelected = listener != null ? listener.isPublicationSelected(publication) : false;
        cell.setSelected(isSelected);
    }

    /**
     * One listener answers selection queries and also serves thumbnail requests, since it extends
     * ThumbnailRequestListener.
     */
    public interface SelectionListener extends ThumbnailLoader.ThumbnailRequestListener {
        void onPublicationSelected(Publication publication);

        boolean isPublicationSelected(Publication publication);
    }
}
