/*
 * Inflates the service info layout and fills it from the fragment arguments. The toolbar shows
 * unless hideToolbar is true, and the service is looked up by id through the app component. The
 * account type is shown in its string form.
 */
package profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.di3.AppComponent;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

/**
 * Shows what the app knows of one service (argument "service_id"): its title, the signed-in user,
 * the account type and the activation. With "hideToolbar" the title bar is left out.
 */
public final class ServiceInfoFragment extends app.webviewer.BaseControllerFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_info, container, false);
        // Missing arguments are treated as an empty bundle, which gives hideToolbar false and a
        // service id of 0.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        view.findViewById(R.id.service_info_toolbar).setVisibility(args.getBoolean("hideToolbar") ? View.GONE : View.VISIBLE);
        Service service = AppComponent.getInstance().getSearch().findById(args.getLong("service_id"));
        // When no service matches the id, the four text views keep whatever the layout gives them
        // and the view is still returned.
        if (service != null) {
            ((TextView) view.findViewById(R.id.service_info_title)).setText(service.getTitle());
            ((TextView) view.findViewById(R.id.service_info_user)).setText(service.getDisplayName());
            ((TextView) view.findViewById(R.id.service_info_account_type)).setText(String.valueOf(service.getAccountType()));
            ((TextView) view.findViewById(R.id.service_info_activation)).setText(service.getActivationId());
        }
        return view;
    }
}
