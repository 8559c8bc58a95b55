/*
 * Declares two sponsor-tap callbacks, each taking a list position and title.
 */
package analytics3;

import android.app.Activity;

public interface SponsorPdfListener {
    void trackSponsorCarouselTap(Activity activity, int i, String title);

    void trackWelcomeMessageTap(int i, String title);
}
