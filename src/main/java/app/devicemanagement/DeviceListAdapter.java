/*
 * RecyclerView adapter that shows account devices and diffs submitted lists with
 * DeviceDiffCallback, so only rows that changed are rebound. Each row shows the client name and a
 * subtitle, which is either a this-device label or the last-active date. It also has a deauthorize
 * view, which is hidden for the current device. Clicking that view passes the row's device to
 * onItemClickListener. The default handler does nothing, so the owner must assign one to react.
 */
package app.devicemanagement;

import account.UiAccountDevice;
import app.ui.binding.ConstraintItemBinding;
import app.util.ThemeColors;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.magnoliabn2.android.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import format.StringFormatter;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class DeviceListAdapter extends ListAdapter<UiAccountDevice, DeviceListAdapter.DeviceViewHolder> {
    /**
     * Public and reassignable. Until the owner replaces it, clicks are accepted and ignored.
     */
    public Function1<? super UiAccountDevice, Unit> onItemClickListener = DefaultClickHandler.INSTANCE;
    /**
     * The fixed pattern and US locale give month.day.year with Western digits whatever the device
     * locale. One instance is shared by all rows and is used only in onBindViewHolder.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd.yyyy", Locale.US);

    @Override
    public final void onBindViewHolder(final DeviceViewHolder v, int i) {
        Intrinsics.checkNotNullParameter(v, "holder");
        Object obj = getItem(i);
        Intrinsics.checkNotNullExpressionValue(obj, "getItem(position)");
        UiAccountDevice uiAccountDevice = (UiAccountDevice) obj;
        ConstraintItemBinding constraintItemBinding = v.binding;
        // The title view is hidden on the current device's row, so the click listener set below
        // cannot fire for that device.
        boolean notCurrentDevice = true ^ uiAccountDevice.isCurrentDevice;
        View view = constraintItemBinding.title;
        Intrinsics.checkNotNullExpressionValue(view, "deauthorize");
        view.setVisibility(notCurrentDevice ? View.VISIBLE : View.GONE);
        TextView textView = constraintItemBinding.subtitle;
        // The current device gets a fixed label. Other devices get the date format string filled
        // with the formatted lastActiveAt.
        if (uiAccountDevice.isCurrentDevice) {
            obj = v.itemView.getContext().getString(R.string.device_management_this_device);
        } else {
            String string = v.itemView.getContext().getString(R.string.device_management_date);
            Intrinsics.checkNotNullExpressionValue(string, "itemView.context.getStri\u2026g.device_management_date)");
            obj = StringFormatter.format(new Object[]{this.dateFormat.format(uiAccountDevice.lastActiveAt)}, 1, string, "format(format, *args)");
        }
        // obj now holds the subtitle string from whichever branch ran.
        textView.setText((String) obj);
        constraintItemBinding.date.setText(uiAccountDevice.clientName);
        final DeviceListAdapter adapter = this;
        // A new listener is made on every bind, so a recycled holder always reports the device it
        // currently shows.
        constraintItemBinding.title.setOnClickListener(new DeviceClickListener(adapter, uiAccountDevice));
    }

    @Override
    public final DeviceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.device_management_view_holder, viewGroup, false);
        // missingId tracks the lookup in progress, so the exception names the first view missing,
        // checked in the order deauthorize, last_active, name.
        int missingId = R.id.deauthorize;
        TextView textView = (TextView) ThemeColors.findChildViewById(inflate, R.id.deauthorize);
        if (textView != null) {
            missingId = R.id.last_active;
            TextView textView2 = (TextView) ThemeColors.findChildViewById(inflate, R.id.last_active);
            if (textView2 != null) {
                missingId = R.id.name;
                TextView textView3 = (TextView) ThemeColors.findChildViewById(inflate, R.id.name);
                if (textView3 != null) {
                    // The layout's root is expected to be a ConstraintLayout; any other root fails
                    // this cast.
                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                    return new DeviceViewHolder(new ConstraintItemBinding(constraintLayout, textView2, textView3, textView));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    public final class DeviceViewHolder extends RecyclerView.ViewHolder {
        public final ConstraintItemBinding binding;

        public DeviceViewHolder(ConstraintItemBinding constraintItemBinding) {
            super(constraintItemBinding.getRoot());
            this.binding = constraintItemBinding;
        }
    }

    public static final class DefaultClickHandler extends Lambda implements Function1 {
        public static final DefaultClickHandler INSTANCE = new DefaultClickHandler();

        public DefaultClickHandler() {
            super(1);
        }

        @Override
        public final Object invoke(Object uiAccountDevice) {
            Intrinsics.checkNotNullParameter((UiAccountDevice) uiAccountDevice, "it");
            return Unit.INSTANCE;
        }
    }

    public static final class DeviceDiffCallback extends DiffUtil.ItemCallback<UiAccountDevice> {
        public static final DeviceDiffCallback INSTANCE = new DeviceDiffCallback();

        @Override
        public final boolean areContentsTheSame(UiAccountDevice uiAccountDevice, UiAccountDevice uiAccountDevice2) {
            return Intrinsics.areEqual(uiAccountDevice, uiAccountDevice2);
        }

        @Override
        public final boolean areItemsTheSame(UiAccountDevice uiAccountDevice, UiAccountDevice uiAccountDevice2) {
            return Intrinsics.areEqual(uiAccountDevice.activationNumber, uiAccountDevice2.activationNumber);
        }
    }

    public DeviceListAdapter() {
        super(DeviceDiffCallback.INSTANCE);
    }
}
