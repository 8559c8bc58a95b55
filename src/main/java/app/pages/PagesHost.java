package app.pages;

import java.util.List;

/**
 * The view an issue's page thumbnails are shown in; the pages presenter holds it and hands it the
 * loaded pages.
 */
public interface PagesHost {

    /** The thumbnail URLs of an issue's pages, in page order, and the reading direction. */
    final class PagesData {
        public final List<String> imageUrls;
        public final boolean rightToLeft;

        public PagesData(List<String> imageUrls, boolean rightToLeft) {
            this.imageUrls = imageUrls;
            this.rightToLeft = rightToLeft;
        }
    }
}
