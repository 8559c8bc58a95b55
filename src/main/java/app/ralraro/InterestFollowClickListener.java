/*
 * Click listener bound to an interest controller and the section feed host. A click reads the host
 * data provider's interest id as an int, which throws NullPointerException when the id is null.
 */
package app.ralraro;

import android.view.View;

import app.interests.InterestController;

public final class InterestFollowClickListener implements View.OnClickListener {
    public final InterestController controller;
    public final SectionFeedFragment host;

    public InterestFollowClickListener(InterestController controller, SectionFeedFragment host) {
        this.controller = controller;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Number interestId = this.host.getDataProvider().interestId;
        interestId.intValue();
    }
}
