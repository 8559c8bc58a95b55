/*
 * A DialogFragment whose content is a CommentsThreadView built in code. The view reports through a
 * CommentsHandler over this fragment. It loads the thread of article for the app component's
 * current service, starting at an optional comment id taken from the arguments.
 */
package app.comments2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.catalog.Article;
import app.di3.AppComponent;
import com.evsanor.pressreader.android.reading.seltanix.comments.CommentsThreadView;

/**
 * The comment thread of an article, shown as a dialog on tablets and as a fragment on phones; the
 * thread opens at the comment given in the arguments.
 */
public class CommentsDialog extends DialogFragment {

    /** Told about changes of the article that the thread makes. */
    public interface Callback {
    }

    /**
     * Adds no methods to Callback.
     */
    public interface Listener extends Callback {
    }

    /**
     * Read in onCreateView, so it must be set before the view is created.
     */
    public Article article;
    public Callback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CommentsThreadView view = new CommentsThreadView(requireContext(), null);
        view.setListener(new CommentsHandler(this));
        // No arguments or no "comment" entry yields null, which is handed to load as is.
        String comment = getArguments() != null ? getArguments().getString("comment") : null;
        view.load(AppComponent.getInstance().getServiceManager().getCurrentService(), article, comment);
        return view;
    }
}
