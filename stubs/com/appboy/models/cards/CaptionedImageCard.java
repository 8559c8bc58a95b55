// Stand-in for com.appboy.models.cards.CaptionedImageCard (Braze/Appboy SDK, not served): a card with
// a title, a description, an image and a link.
package com.appboy.models.cards;

public final class CaptionedImageCard extends Card {
    public final String mTitle;
    public final String mDescription;
    public final String mUrl;
    public final String mImageUrl;

    public CaptionedImageCard(String id, String title, String description, String url, String imageUrl) {
        super(id);
        this.mTitle = title;
        this.mDescription = description;
        this.mUrl = url;
        this.mImageUrl = imageUrl;
    }
}
