/*
 * Callback for a selection in the host's action window. It reads the data provider's interest id
 * as an int, which throws NullPointerException when the id is null, and then dismisses the action
 * window.
 */
package app.ralraro;

import menu.DocumentLoader;
import app.interests.InterestController;

public final class InterestDismissListener implements DocumentLoader.Callback {
    public final InterestController controller;
    public final SectionFeedFragment host;

    public InterestDismissListener(InterestController controller, SectionFeedFragment host) {
        this.controller = controller;
        this.host = host;
    }

    @Override
    public final void onItemSelected(int position) {
        Number interestId = this.host.getDataProvider().interestId;
        interestId.intValue();
        this.host.mActionWindow.dismiss();
    }
}
