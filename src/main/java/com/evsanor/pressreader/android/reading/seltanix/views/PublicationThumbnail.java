/*
 * Requests a publication's cover at the cell width, or at a fixed width when one is given, and
 * puts it into the cell's image view.
 */
package com.evsanor.pressreader.android.reading.seltanix.views;

import android.widget.ImageView;

import com.evsanor.pressreader.android.thumbnail.NewspaperThumbnailView;

import app.catalog3.Publication;
import image.loader.IssueThumbnailParams;

/**
 * Loads the cover of a publication of the newspaper list into its thumbnail view; the cover is
 * requested at coverWidth when that is set, else at the cell width.
 */
public final class PublicationThumbnail implements NewspaperThumbnailView.Loader {
    public final Publication publication;
    /**
     * Zero, the default, means no fixed width.
     */
    public int coverWidth;

    public PublicationThumbnail(Publication publication) {
        this.publication = publication;
    }

    @Override
    public void load(NewspaperThumbnailView view, ImageView image, int width, int height) {
        IssueThumbnailParams params = new IssueThumbnailParams(publication);
        // Example: with coverWidth 0 and a 300 px cell, the request is for 300 px; with coverWidth
        // 200 it is for 200 px whatever the cell size; the height is never passed on.
        params.loadThumbnail(image, coverWidth > 0 ? coverWidth : width).into(image);
    }
}
