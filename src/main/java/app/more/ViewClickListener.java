/*
 * Casts target and item to the types that belong to the chosen kind and acts on them. Any kind
 * other than 0 or 1 falls through to the about-screen branch.
 */
package app.more;

import android.content.DialogInterface;
import android.view.View;

import app.about.AboutFragment;
import app.about.SettingsState;
import app.di3.AppComponent;
import app.hub3.PublicationDetailsFragment;

/**
 * Click handler shared by several screens; kind picks what target and item are: 0 the GDPR
 * consent button of a start screen (item: the consent dialog), 1 the more button of the
 * publication details (item: the button, the calendar opens from it), 2 the privacy policy
 * button of the about screen (item: its configuration state).
 */
public final class ViewClickListener implements View.OnClickListener {
    public final Object target;
    public final Object item;
    public final int kind;

    public ViewClickListener(Object target, Object item, int kind) {
        this.target = target;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Pairing a kind with the wrong types fails with ClassCastException at the first cast.
        switch (this.kind) {
            case 0: {
                PublicationsFragment fragment = (PublicationsFragment) this.target;
                ((DialogInterface) this.item).dismiss();
                PublicationsFragment.Listener listener = fragment.listener;
                if (listener != null) {
                    listener.onGdprAccepted();
                }
                return;
            }
            case 1:
                ((PublicationDetailsFragment) this.target).showCalendar((View) this.item);
                return;
            default: {
                AboutFragment fragment = (AboutFragment) this.target;
                SettingsState.ConfigurationState state = (SettingsState.ConfigurationState) this.item;
                // The privacy address comes from the application configuration held in the state.
                // The settings store opens it from the fragment's activity, which is null once the
                // fragment is detached.
                AppComponent.getInstance().getSettingsStore().openExternalUrl(fragment.getActivity(), state.appConfiguration.links.privacyUrl);
                return;
            }
        }
    }
}
