/*
 * Updates the follow button whenever the favorite status changes: its label switches between
 * follow and following, and its text color depends on the theme and the state. When the status
 * asks for a notification, a snackbar with the formatted message appears, anchored above the
 * subscribe container when that container is visible. Nothing happens while the fragment has no
 * follow button.
 */
package app.hub3;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteStatusObserver implements Observer {
    public final PublicationDetailsFragment fragment;
    /**
     * Fixed at construction; with a dark theme the button text stays white in both states.
     */
    public final boolean darkTheme;

    public FavoriteStatusObserver(PublicationDetailsFragment publicationDetailsFragment, boolean z) {
        this.fragment = publicationDetailsFragment;
        this.darkTheme = z;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        boolean darkTheme = this.darkTheme;
        FavoriteStatus favoriteStatus = (FavoriteStatus) obj;
        PublicationDetailsFragment.Factory factory = PublicationDetailsFragment.Factory;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        MaterialButton materialButton = fragment.followButton;
        if (materialButton != null) {
            Resources resources = materialButton.getResources();
            String str = null;
            // Without Resources, str stays null and the button text is set to null.
            if (resources != null) {
                str = resources.getString(favoriteStatus.isFavorite() ? R.string.following : R.string.follow);
            }
            materialButton.setText(str);
            int colorRes;
            // Green only for a light theme and not following; e.g. light theme and following gives
            // white, as does any dark theme.
            if (darkTheme || favoriteStatus.isFavorite()) {
                colorRes = R.color.white;
            } else {
                colorRes = R.color.pressreader_main_green;
            }
            materialButton.setTextColor(materialButton.getResources().getColor(colorRes));
            Intrinsics.checkNotNullExpressionValue(favoriteStatus, "favoriteStatus");
            // The label and color are always refreshed; only the snackbar depends on this flag.
            if (favoriteStatus.getShowNotification()) {
                int messageRes;
                if (favoriteStatus.isFavorite()) {
                    messageRes = R.string.you_are_following;
                } else {
                    messageRes = R.string.you_are_no_longer_following;
                }
                String string = fragment.getResources().getString(messageRes);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(messageRes)");
                // The message resource is a format pattern that takes the newspaper title as its
                // single argument.
                String format = String.format(string, Arrays.copyOf(new Object[]{favoriteStatus.getNewspaperTitle()}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                Snackbar snackbar = Snackbar.make(materialButton, format, Snackbar.LENGTH_LONG);
                ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(5);
                View view = fragment.subscribeContainer;
                boolean containerVisible = true;
                // Only View.VISIBLE counts; a missing container, INVISIBLE or GONE leaves the
                // snackbar at its default position.
                if (view == null || view.getVisibility() != View.VISIBLE) {
                    containerVisible = false;
                }
                if (containerVisible) {
                    // Anchor the snackbar above the visible subscribe container
                    View newAnchor = fragment.subscribeContainer;
                    snackbar.setAnchorView(newAnchor);
                }
                snackbar.show();
            }
        }
    }
}
