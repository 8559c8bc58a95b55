/*
 * Binds a publication to an onboarding cell. It wires selection clicks, resets the cell, sets the
 * title, hides the description, marks the selection and starts an asynchronous thumbnail load.
 */
package app.ui.onboarding;

import android.view.View;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.onboarding.PublicationCell;

import app.core.Publication;
import app.publication.ui.PublicationCellBinder;

import kotlin.jvm.internal.Intrinsics;

public final class OnboardingCellBinder extends PublicationCellBinder {
    @Override
    public final void bindCell(PublicationCell publicationCell, Publication publication) {
        Intrinsics.checkNotNullParameter(publication, "publication");
        // Kind 0 makes CellClickListener cast this binder back to OnboardingCellBinder when the
        // cell is clicked.
        publicationCell.setOnClickListener(new CellClickListener(this, publication, publicationCell, 0));
        publicationCell.reset();
        String title = publication.getTitle();
        String emptyTitle = "";
        // A null title is shown as an empty name instead of being passed on.
        if (title == null) {
            title = emptyTitle;
        }
        publicationCell.setName(title);
        View view = publicationCell.descriptionView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        updateSelection(publicationCell, publication);
        NewspaperInfo info = NewspaperInfo.create(publication.getCid(), null);
        // The image is filled in later by CellBitmapCallback, once the loader delivers a bitmap
        // for the publication's cid.
        imageLoader.loadThumbnail(publicationCell.getImage(), info, new CellBitmapCallback(publicationCell));
    }
}
