/*
 * Binds the device management screen: a toolbar, a RecyclerView and an included data status block
 * bound through ViewDataStatusBinding. bind checks the three ids one after another and builds the
 * object only when all are found. The root must be a LinearLayout. inflate always inflates
 * detached and then hands the root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evsanor.magnoliabn2.android.R;

/**
 * Binding for layout fragment_device_management: toolbar, device list and the data status view.
 */
public final class FragmentDeviceManagementBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Has its own binding, so its progress bar and button come from the included block and not
     * from this root.
     */
    @NonNull
    public final ViewDataStatusBinding dataStatusView;

    public FragmentDeviceManagementBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
            @NonNull RecyclerView recyclerView, @NonNull ViewDataStatusBinding dataStatusView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.dataStatusView = dataStatusView;
    }

    @NonNull
    public static FragmentDeviceManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_device_management, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceManagementBinding bind(@NonNull View rootView) {
        // id moves forward with each lookup, so the throw at the end names whichever view is
        // absent first. For a layout with toolbar and recycler_view but no data_status_view, the
        // message names data_status_view.
        int id = R.id.toolbar;
        Toolbar toolbar = rootView.findViewById(id);
        if (toolbar != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView != null) {
                id = R.id.data_status_view;
                View dataStatusView = rootView.findViewById(id);
                if (dataStatusView != null) {
                    // ViewDataStatusBinding.bind also needs progress and button inside the block,
                    // and throws its own error naming them otherwise.
                    return new FragmentDeviceManagementBinding((LinearLayout) rootView, toolbar, recyclerView,
                            ViewDataStatusBinding.bind(dataStatusView));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
