/*
 * Rx mapping step from a MastheadInfo to its masthead image. It first stores the info on the
 * current publication as a side effect, then returns the loader's result for the white image id
 * sized to the screen width.
 */
package app.home2;

import com.evsanor.pressreader.android.core.catalog.MastheadInfo;

import app.catalog3.Publication;

public final class MastheadImageMapper implements io.reactivex.functions.Function {
    public final Publication currentNewspaper;
    public final int screenWidth;

    public MastheadImageMapper(Publication currentNewspaper, int screenWidth) {
        this.currentNewspaper = currentNewspaper;
        this.screenWidth = screenWidth;
    }

    @Override
    public final Object apply(Object obj) {
        Publication currentNewspaper = this.currentNewspaper;
        int screenWidth = this.screenWidth;
        MastheadInfo mastheadInfo = (MastheadInfo) obj;
        currentNewspaper.masthead = mastheadInfo;
        return MastheadInfo.MastheadImageLoader.fetchImage(mastheadInfo.whiteImageId, screenWidth);
    }
}
