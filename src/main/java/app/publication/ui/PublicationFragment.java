/*
 * A BaseControllerFragment built with a null argument. It keeps an optional Listener for its
 * action button and REQUEST_CODE 0 for the settings result.
 */
package app.publication.ui;

import app.webviewer.BaseControllerFragment;

/**
 * A publication screen. Its action button goes to the listener when one is set; else it opens the
 * settings for a result with this fragment as the target.
 */
public class PublicationFragment extends BaseControllerFragment {
    public static final int REQUEST_CODE = 0;

    public Listener listener;

    public PublicationFragment() {
        super(null);
    }

    public interface Listener {
        void onActionClick();
    }
}
