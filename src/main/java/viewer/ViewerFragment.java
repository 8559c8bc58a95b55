package viewer;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A reader screen that waits for its content: once the network is back it shows its view, and
 * when it is closed (no network, or the user left) it leaves the back stack.
 */
public class ViewerFragment extends Fragment {

    /** Set once the screen is closing, so a pending retry closes it instead of showing content. */
    public boolean isClosing;

    public void close() {
        isClosing = true;
        if (isAdded() && !getParentFragmentManager().isStateSaved()) {
            getParentFragmentManager().popBackStack();
        }
    }

    public void showContent() {
        View view = getView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
