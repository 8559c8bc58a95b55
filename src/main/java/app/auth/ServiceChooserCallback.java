/*
 * Receives a map from service names to display names for one user and decides how authorization
 * goes on. Names whose service is already authorized and active for the same email are dropped. If
 * a non-empty map leaves no names, the user is told the account is already activated, or the
 * attempt is cancelled when the owner is silent. A single remaining service is authorized
 * directly; otherwise a list dialog of display names lets the user choose, and the choice goes to
 * ServiceSelectedCallback.
 */
package app.auth;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.auth.AuthorizationException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import app.common.ServiceChooser;
import app.core.ClickFlag;

public final class ServiceChooserCallback implements io.reactivex.functions.Consumer {
    public final DeviceAuthorizer owner;
    public final String email;
    public final String cid;
    public final String region;

    @Override
    public final void accept(Object obj) {
        DeviceAuthorizer owner = this.owner;
        String email = this.email;
        String cid = this.cid;
        String region = this.region;
        HashMap map = (HashMap) obj;
        // A null map means no services came back, so progress is hidden and the authorization is
        // cancelled.
        if (map == null) {
            owner.hideProgress();
            new AuthorizationException("No Services");
            owner.cancelAuthorization();
        } else {
            ArrayList list = new ArrayList<>();
            for (String name : (Set<String>) map.keySet()) {
                Service service = owner.serviceManager.getService(name);
                // Skip services already activated for this user
                if (service != null && service.isAuthorized() && service.getUserName().equalsIgnoreCase(email) && service.active) {
                    continue;
                }
                list.add(name);
            }
            owner.hideProgress();
            // An empty map skips this branch because map.size() is 0. The list is then empty too,
            // so the code below opens the chooser with no items, as long as the chooser is
            // present.
            if (map.size() > 0 && list.isEmpty()) {
                String string = owner.context.getString(R.string.error_user_name_is_already_activated);
                if (owner.silent) {
                    new AuthorizationException(string);
                    owner.cancelAuthorization();
                } else {
                    owner.showError(string);
                }
            } else {
                int size = list.size();
                int i = 0;
                // Example: a map of three names, two of them already active for this email, leaves
                // one name, which is authorized with no dialog.
                if (size == 1) {
                    owner.authorize(email, cid, region, (String) list.get(0));
                } else {
                    String[] names = new String[list.size()];
                    for (; i < list.size(); i++) {
                        // Display names are filled in list order, so the dialog item at position i
                        // matches list.get(i), which is the list given to the callback.
                        names[i] = (String) map.get(list.get(i));
                    }
                    ServiceChooser serviceChooser = owner.serviceChooser;
                    if (serviceChooser != null) {
                        ServiceSelectedCallback callback = new ServiceSelectedCallback(owner, email, cid, region, list);
                        // The dialog uses the context of the chooser's own owner, cast to
                        // DeviceAuthorizer, rather than this.owner.
                        Context context = ((DeviceAuthorizer) serviceChooser.owner).context;
                        // A new flag, starting at false for each dialog, is handed to the item
                        // click listener together with the callback.
                        ClickFlag selected = new ClickFlag<>(Boolean.FALSE);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                                R.style.Theme_Pressreader_Info_Dialog_Alert);
                        String string = context.getString(R.string.authorization_select_service);
                        builder.setTitle(string);
                        builder.setItems(names, new ServiceItemClickListener(selected, callback));
                        builder.show();
                    } else {
                        new AuthorizationException("serviceChooser is null");
                        owner.cancelAuthorization();
                    }
                }
            }
        }
    }

    public ServiceChooserCallback(DeviceAuthorizer owner, String email, String cid, String region) {
        this.owner = owner;
        this.email = email;
        this.cid = cid;
        this.region = region;
    }
}
