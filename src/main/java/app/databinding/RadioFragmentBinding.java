/*
 * Binds the radio screen's layout. inflate builds the view tree, and the private constructor looks
 * up each view by id once, so callers then use the public fields instead of searching the tree
 * again. The title and masthead fields hold the same view objects as radioToolbarTitle and
 * radioToolbarMasthead, so text or images set through either name change one view. getRoot returns
 * the inflated layout root, which the caller installs as the screen's content.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.viewbinding.ViewBinding;

import app.radio2.DotPagerIndicator;

import com.evsanor.magnoliabn2.android.R;

/** View binding of {@code R.layout.radio_fragment}. */
public final class RadioFragmentBinding implements ViewBinding {
    private final View rootView;
    public final TextView radioToolbarTitle;
    public final ImageView radioToolbarMasthead;
    // The toolbar title and masthead, under the names the state renderer uses.
    public final TextView title;
    public final ImageView masthead;
    public final View radioToolbarBack;
    public final View radioToolbarToc;
    public final View radioLoading;
    public final TextView positionLabel;
    public final ViewSwitcher articleSwitcher;
    public final DotPagerIndicator pager;
    public final View gestureArea;
    public final View timelineControls;
    public final SeekBar progressBar;
    public final TextView elapsedText;
    public final TextView durationText;
    public final View loadingIndicator;
    public final ImageView playPauseButton;
    public final ImageView playbackRateButton;
    public final ImageView skipBackButton;
    public final ImageView skipForwardButton;

    /**
     * findViewById returns null for an id the inflated layout lacks, and the matching field then
     * stays null. Nothing fails at this point.
     */
    private RadioFragmentBinding(View rootView) {
        this.rootView = rootView;
        radioToolbarTitle = rootView.findViewById(R.id.radio_toolbar_title);
        radioToolbarMasthead = rootView.findViewById(R.id.radio_toolbar_masthead);
        // These two assignments copy references that were just looked up, so they must come after
        // the toolbar lookups. Placed earlier, title and masthead would be null.
        title = radioToolbarTitle;
        masthead = radioToolbarMasthead;
        radioToolbarBack = rootView.findViewById(R.id.radio_toolbar_back);
        radioToolbarToc = rootView.findViewById(R.id.radio_toolbar_toc);
        radioLoading = rootView.findViewById(R.id.radio_loading);
        positionLabel = rootView.findViewById(R.id.position_label);
        articleSwitcher = rootView.findViewById(R.id.article_switcher);
        pager = rootView.findViewById(R.id.pager);
        gestureArea = rootView.findViewById(R.id.gesture_area);
        timelineControls = rootView.findViewById(R.id.timeline_controls);
        progressBar = rootView.findViewById(R.id.progress_bar);
        elapsedText = rootView.findViewById(R.id.elapsed_text);
        durationText = rootView.findViewById(R.id.duration_text);
        loadingIndicator = rootView.findViewById(R.id.loading_indicator);
        playPauseButton = rootView.findViewById(R.id.play_pause_button);
        playbackRateButton = rootView.findViewById(R.id.playback_rate_button);
        skipBackButton = rootView.findViewById(R.id.skip_back_button);
        skipForwardButton = rootView.findViewById(R.id.skip_forward_button);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static RadioFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and added by hand. inflate therefore returns the layout
        // root itself, whereas inflating with attach set to true returns the parent. The parent
        // must be non-null when attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.radio_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new RadioFragmentBinding(root);
    }
}
