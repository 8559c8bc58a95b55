/*
 * A controller fragment for one home section; its only action asks the page controller to open the
 * home screen on the main router.
 */
package home;

import app.webviewer.BaseControllerFragment;

/**
 * One section of the home screen; its "more" button opens the whole home screen.
 */
public class HomeSectionFragment extends BaseControllerFragment {
    /**
     * An empty singleton companion with no members.
     */
    public static final Companion Companion = new Companion();

    public HomeSectionFragment() {
        super(null);
    }

    public final void onMoreClicked() {
        getPageController().openHomeFragment(getMainRouter());
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
