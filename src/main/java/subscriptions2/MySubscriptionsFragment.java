/*
 * A binding fragment whose view is inflated through bindingInflater and wired in bindView.
 * bindView sets up the toolbar and registers four observers on BundleViewModel's live data, and
 * each observer holds this fragment. The view model is created in onCreate from the app graph's
 * factory, so onCreate must run before bindView. The hide-toolbar flag lives in the fragment
 * arguments, so it can be set before or after the view exists and is kept when the fragment is
 * recreated. The remaining public methods build property rows, date rows, status subtitles, block
 * margins and switch states.
 */
package subscriptions2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;

import app.catalog7.BundleViewModel;
import app.di3.AppComponent;
import app.di6.AppComponentImpl;
import app.di6.AppGraph;
import app.remoteconfig.AppConfiguration;
import app.ui.bindings.MySubscriptionsBinding;
import app.webviewer.BaseBindingFragment;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsBlockView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsPropertyView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsSwitchView;

import kotlin.jvm.functions.Function3;

/**
 * The user's subscriptions and bundles: one block per subscription, with its state, dates,
 * auto-download switches and actions; the observers of this package fill it from BundleViewModel.
 */
public final class MySubscriptionsFragment extends BaseBindingFragment<MySubscriptionsBinding> {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Key of the hide-toolbar flag in the fragment arguments.
     */
    private static final String KEY_HIDE_TOOLBAR = "hideToolbar";

    public BundleViewModel viewModel;
    /** The auto-download switch of each shown publication, by cid. */
    public final HashMap<String, SettingsSwitchView> switchViews = new HashMap<>();

    public MySubscriptionsFragment() {
        super(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppGraph.holder may hold no component, and then viewModel stays null.
        AppComponentImpl component = AppGraph.holder.get();
        if (component != null) {
            // The view model is scoped to this fragment, so the same BundleViewModel comes back
            // across configuration changes.
            viewModel = new ViewModelProvider(this, component.viewModelFactoryProvider.get()).get(BundleViewModel.class);
        }
    }

    @Override
    public Function3<android.view.LayoutInflater, android.view.ViewGroup, Boolean, MySubscriptionsBinding> bindingInflater() {
        return (inflater, parent, attach) -> MySubscriptionsBinding.inflate(inflater, parent, attach);
    }

    @Override
    public boolean shouldBind() {
        return false;
    }

    @Override
    public void bindView(MySubscriptionsBinding binding) {
        binding.toolbar.setTitle(R.string.my_subscriptions_title);
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        // The flag is applied here as well because setToolbarHidden may have run before the view
        // existed, when it could only store the flag.
        applyToolbarHidden();
        LifecycleOwner owner = getViewLifecycleOwner();
        // The observers use the view lifecycle owner, so delivery stops when the view is destroyed
        // and a recreated view does not stack duplicate observers.
        viewModel.compositeState.observe(owner, new SubscriptionsObserver(this, 0));
        viewModel.bundleListState.observe(owner, new ScreenStateObserver(this, 0));
        viewModel.subscriptionEnabled.observe(owner, new SignInStateObserver(this, 0));
        viewModel.errorDialog.observe(owner, new ViewModelObserver(this, 0));
    }

    public AppConfiguration getAppConfiguration() {
        return AppComponent.getInstance().getConfig();
    }

    /** A subscriptions screen whose own toolbar is hidden when hideToolbar is set. */
    public static MySubscriptionsFragment create(boolean hideToolbar) {
        MySubscriptionsFragment fragment = new MySubscriptionsFragment();
        // The flag goes into the arguments before the fragment has a view, and bindView applies it
        // later.
        fragment.setToolbarHidden(hideToolbar);
        return fragment;
    }

    /** Hides the own toolbar, as when the screen is shown beside the More menu. */
    public void setToolbarHidden(boolean hidden) {
        Bundle args = getArgs();
        args.putBoolean(KEY_HIDE_TOOLBAR, hidden);
        // The bundle is stored back with setArguments, so the flag is kept whichever bundle
        // getArgs returned.
        setArguments(args);
        // When there is no view yet, only the argument is written, and bindView applies it later.
        if (getView() != null) {
            applyToolbarHidden();
        }
    }

    private void applyToolbarHidden() {
        // A missing flag reads as false, so the toolbar is visible by default. GONE also gives up
        // the toolbar's space.
        getBinding().toolbar.setVisibility(getArgs().getBoolean(KEY_HIDE_TOOLBAR, false) ? View.GONE : View.VISIBLE);
    }

    /** Free, or else active or expired. */
    public String getSubtitle(boolean free, boolean active) {
        // Free takes priority over active: free true gives the free label whatever active is.
        if (free) {
            return getString(R.string.subscription_status_free);
        }
        return getString(active ? R.string.subscription_status_active : R.string.subscription_status_expired);
    }

    public View createPropertyView(String name, String value, Context context) {
        SettingsPropertyView view = new SettingsPropertyView(context);
        view.getName().setText(name);
        view.getValue().setText(value);
        return view;
    }

    /** The end date of a subscription: "valid until" while it is active, else "expired on". */
    public View createDateProperty(Date date, boolean active, Context context) {
        String name = context.getString(active ? R.string.subscription_valid_until : R.string.subscription_expired_on);
        // The date is shown in MEDIUM style in the device's default locale.
        return createPropertyView(name, DateFormat.getDateInstance(DateFormat.MEDIUM).format(date), context);
    }

    /** A period name as a label, first letter in upper case: "monthly" gives "Monthly". */
    public String formatPeriod(String period) {
        // Null or empty gives an empty label instead of failing in substring.
        if (period == null || period.isEmpty()) {
            return "";
        }
        // toUpperCase uses the default locale. A one-letter period such as "m" gives "M".
        return period.substring(0, 1).toUpperCase() + period.substring(1);
    }

    public void applyBlockMargin(SettingsBlockView block) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 16 dp converted to pixels. At density 2.0 the margin is 32 px. The cast truncates, so
        // density 1.33 gives 21 px.
        params.bottomMargin = (int) (16 * block.getResources().getDisplayMetrics().density);
        block.setLayoutParams(params);
    }

    public void syncSwitch(SwitchCompat switchCompat, boolean checked) {
        // The switch is set only when its state differs, so a refresh with the same value leaves
        // it untouched.
        if (switchCompat.isChecked() != checked) {
            switchCompat.setChecked(checked);
        }
    }
}
