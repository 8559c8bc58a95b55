/*
 * RxJava Consumer that reacts to a Boolean result for the host's interest. On true, it reads the
 * interest id, relabels the button with the follow string and installs an
 * InterestFollowClickListener built from the same controller and host.
 */
package app.ralraro;

import android.view.View;
import android.widget.Button;

import com.evsanor.magnoliabn2.android.R;

import app.interests.InterestController;

public final class InterestFollowConsumer implements io.reactivex.functions.Consumer {
    public final View rootView;
    public final InterestController controller;
    public final Button followButton;
    public final SectionFeedFragment host;

    public InterestFollowConsumer(InterestController controller, SectionFeedFragment host, Button button, View view) {
        this.controller = controller;
        this.host = host;
        this.followButton = button;
        this.rootView = view;
    }

    @Override
    public final void accept(Object o) {
        boolean liked = (Boolean) o;
        // A false value leaves the button's text and click listener unchanged, and a null value
        // throws on unboxing.
        if (liked) {
            Number interestId = this.host.getDataProvider().interestId;
            interestId.intValue();
            this.followButton.setText(this.rootView.getResources().getString(R.string.follow));
            this.followButton.setOnClickListener(new InterestFollowClickListener(this.controller, this.host));
        }
    }
}
