/*
 * Swaps the profile button's label between the signed-in user's name and the label it had before.
 * The first refreshProfile call remembers the current label as the default, so the label text must
 * be set before that call. Later changes to that text are not picked up.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;

/** The accounts button of a tablet's navigation bar: labelled with the signed-in user's name. */
public class NavigationBarButtonProfile extends NavigationBarButton {

    private CharSequence defaultLabel;

    public NavigationBarButtonProfile(Context context) {
        super(context, null);
    }

    /** Shows the user of the service when signed in, else the button's own label. */
    public final void refreshProfile(Service service) {
        if (defaultLabel == null) {
            defaultLabel = label.getText();
        }
        String name = service != null && service.isSignedIn() ? service.getUserName() : null;
        label.setText(TextUtils.isEmpty(name) ? defaultLabel : name);
    }
}
