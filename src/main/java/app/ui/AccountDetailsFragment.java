/*
 * Builds and fills the account settings screen for one service, looked up by the id stored in the
 * fragment arguments. onCreateView resolves dependencies, inflates the layout, shows or hides
 * blocks from app configuration and service state, and wires click listeners bound to this
 * fragment. It then calls refreshSections to render from the current fields and loadAccountData to
 * start RxJava loads whose results come back on the main thread. The fields account, products,
 * socialAccounts and socialAccountsById hold loaded data that showSubscriptionInfo and
 * bindSocialAccounts render, with progress or status rows while it is missing. Every subscription
 * goes into one CompositeDisposable, which is cleared along with the view.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.accounts.authorization.view.OvalButton;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsActionView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsCheckBoxView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsPropertyView;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.AuthService;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.view.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.auth.AuthorizationManager;
import app.auth2.AuthConfig;
import app.auth2.LoginProvider;
import app.ixnotor.ui.ServicePresenter;
import app.avatar.AvatarPicker;
import app.avatarpicker.AvatarPickerHost;
import app.books.ExternalSystemsManager;
import app.catalog3.UserBundleLoader;
import app.core.NetworkUtils;
import app.core.SubscriptionInfo;
import app.di3.AppComponent;
import app.di5.AppComponentImpl;
import app.di5.ComponentProvider;
import app.dispatch2.ActionConsumer;
import app.login.LoginZipFunction;
import app.navigation.NavigationBarController;
import app.profile.StateViewModel;
import app.purchase2.UserBundleProduct;
import app.remoteconfig.AppConfiguration;
import app.service2.JsonMapper2;
import app.service2.MapperHolders;
import app.service2.SubscriptionRepository;
import app.subscription.UserProfileRepository;
import app.util.DeviceUtils;
import app.webviewer.BaseControllerFragment;
import app.listeners.ClickListener;
import subscriptions2.ItemActionClickListener;
import ui.UserInfoView;

/**
 * Both helpers built in onCreateView, AvatarPicker and ServicePresenter, receive this fragment, so
 * they reach the screen through the host and view interfaces it implements.
 */
public class AccountDetailsFragment extends BaseControllerFragment implements AvatarPickerHost, UserInfoView {
  /**
   * Used as both the group id and the order when popup menu items are added in
   * showSocialAccountMenu.
   */
  public static final int FLAG_NONE = 0;
  /**
   * Argument keys: newInstance writes them, and onCreateView and updateToolbarVisibility read them
   * back.
   */
  private static final String ARG_SERVICE_ID = "service_id";
  private static final String ARG_NEED_AVATAR_PICKER = "need_show_avatar";
  private static final String ARG_HIDE_TOOLBAR = "hide_toolbar";

  public UserProfileRepository userRepository;
  public Service service;
  /**
   * onDestroyView resets this to null. While it is null, showSubscriptionInfo shows a status or
   * progress row instead of the subscription lines.
   */
  public SubscriptionInfo account;
  /**
   * Null or empty hides the products holder in showSubscriptionInfo; otherwise each product gets
   * one clickable line.
   */
  public List<UserBundleProduct> products;

  /**
   * bindSocialAccounts shows a progress row while either this or socialAccountsById is null, and
   * hides the whole section when this is empty.
   */
  public Collection<LoginProvider> socialAccounts;
  /**
   * Keyed by provider id. The entry's displayName becomes the row description, so a provider with
   * no entry gets a row without one.
   */
  public Map<String, AuthConfig> socialAccountsById;
  /** The social provider being linked; cleared when its sign-in or unlink ends. */
  public LoginProvider activeProvider;

  /**
   * Created only once onCreateView finds the service, so it stays null for the blank-view case;
   * that is why the teardown methods check it.
   */
  public ServicePresenter sessionHelper;
  public AvatarPicker accountHelper;

  public AuthorizationManager settingsRepository;

  public StateViewModel viewModel;
  public ViewModelProvider.Factory viewModelFactory;

  public View rootView;

  public Toolbar toolbar;
  public ImageView avatarView;
  /**
   * Both consent flags are copied from the UserInfo in showUserInfo, at the same time as the
   * matching switches are set.
   */
  public boolean offersConsent = false;
  public boolean newsDigestConsent = false;

  /**
   * Clearing in onDestroyView disposes every pending load, so no result reaches views that are
   * gone. A cleared CompositeDisposable still accepts new subscriptions for the next view.
   */
  public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

  /**
   * Only the service id goes into the arguments. The Service itself is looked up again in
   * onCreateView, so a fragment rebuilt from its saved arguments resolves it afresh.
   */
  @NonNull
  public static AccountDetailsFragment newInstance(@NonNull Service service, boolean needShowAvatar, boolean hideToolbar) {
    Bundle args = new Bundle();
    args.putLong(ARG_SERVICE_ID, service.serviceId);
    args.putBoolean(ARG_NEED_AVATAR_PICKER, needShowAvatar);
    args.putBoolean(ARG_HIDE_TOOLBAR, hideToolbar);
    AccountDetailsFragment fragment = new AccountDetailsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public final void onDestroyView() {
    // Resetting account after disposing makes the next view wait for fresh subscription data
    // instead of drawing a stale account.
    super.onDestroyView();
    disposables.clear();
    if (sessionHelper != null) {
      sessionHelper.detach();
    }
    account = null;
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    if (sessionHelper != null) {
      sessionHelper.detach();
    }
  }

  @Nullable
  @Override
  public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Dependencies come from the application component. The ViewModel is scoped to the activity,
    // so fragments of the same activity share its state.
    AppComponentImpl component = (AppComponentImpl) ComponentProvider.Holder.INSTANCE.getComponent();
    userRepository = component.userRepositoryProvider.get();
    settingsRepository = component.authorizationManagerProvider.get();
    viewModelFactory = component.viewModelFactoryProvider.get();
    viewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(StateViewModel.class);
    // Observing with the view lifecycle owner stops updates when this view is destroyed; each new
    // view registers its own observer.
    viewModel.state.observe(getViewLifecycleOwner(), new StateObserver(this, 0));
    rootView = inflater.inflate(R.layout.account_details, container, false);
    // When the id no longer resolves, a blank view is returned and none of the wiring below runs,
    // so both helpers stay null.
    service = AppComponent.getInstance().getSearch().getService(getArgs().getLong(ARG_SERVICE_ID));

    if (service == null) {
      return new View(getContext(), null);
    }

    toolbar = rootView.findViewById(R.id.toolbar);
    toolbar.setNavigationOnClickListener(new DispatchingClickListener(this, 0));
    // Must follow the toolbar lookup, because updateToolbarVisibility does nothing while toolbar
    // is null.
    updateToolbarVisibility();

    accountHelper = new AvatarPicker(this, userRepository, service, getActivity());
    sessionHelper = new ServicePresenter(service, this, null);

    // The avatar container and the info header are alternatives, so exactly one is visible. The
    // header may be missing from the layout, hence the null check.
    boolean needShowAvatar = getArgs().getBoolean(ARG_NEED_AVATAR_PICKER);
    rootView.findViewById(R.id.avatar_container).setVisibility(needShowAvatar ? View.VISIBLE : View.GONE);
    View infoHeader = rootView.findViewById(R.id.info_header);
    if (infoHeader != null) {
      infoHeader.setVisibility(needShowAvatar ? View.GONE : View.VISIBLE);
    }
    avatarView = rootView.findViewById(R.id.avatar);

    SettingsActionView signOutViews = rootView.findViewById(R.id.sign_out_action_view);
    // A device account offers reset activation in this row; any other account offers sign out.
    signOutViews.getName().setText(getString(service != null && service.isDeviceAccount() ? R.string.reset_activation : R.string.sign_out));
    View deleteAccountBlock = rootView.findViewById(R.id.delete_account_block);
    SettingsActionView deleteAccountViews = rootView.findViewById(R.id.delete_account_action_view);

    deleteAccountViews.getName().setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    deleteAccountViews.getName().setTextColor(androidx.core.content.ContextCompat.getColor(rootView.getContext(), R.color.grey_light_8));
    // The ViewModel decides whether the delete block appears; its click listener is attached
    // either way.
    boolean canDeleteAccount = viewModel.canDeleteAccount(service);
    if (canDeleteAccount) {
      deleteAccountBlock.setVisibility(View.VISIBLE);
    } else {
      deleteAccountBlock.setVisibility(View.GONE);
    }
    deleteAccountBlock.setOnClickListener(new MultiClickListener(this, 0));

    // Avatar editing and the photo button need a non-device account and a live connection. Without
    // them the password block is hidden as well.
    boolean need = service != null && !service.isDeviceAccount() && NetworkUtils.isConnected();
    if (need) {
      avatarView.setOnClickListener(new SwitchClickListener(this, 0));
      rootView.findViewById(R.id.btn_take_photo).setOnClickListener(new ActionClickListener(this, 0));
    } else {
      rootView.findViewById(R.id.btn_take_photo).setVisibility(View.GONE);
      rootView.findViewById(R.id.password_block).setVisibility(View.GONE);
    }

    rootView.findViewById(R.id.sign_out_block).setOnClickListener(new ToolbarClickListener(this, 0));

    // Configuration can hide the password block independently of the connection check above.
    if (!AppComponent.getInstance().getConfig().accountSettings.passwordEditable) {
      rootView.findViewById(R.id.password_block).setVisibility(View.GONE);
    }

    AppConfiguration cfg = AppComponent.getInstance().getConfig();
    rootView.findViewById(R.id.ixnotor_block).setVisibility(cfg.accountSettings.ixnotorHidden ? View.GONE : View.VISIBLE);
    rootView.findViewById(R.id.ixnotor_action_view).setOnClickListener(new MiscClickListener(this, 0));
    rootView.findViewById(R.id.device_management_action_view).setOnClickListener(new ContainerClickListener(this, 0));

    // The offline switch appears only for an offline service that has opted out or already has
    // content. Its checked state is the inverse of optedOut.
    if (service.offline && (service.optedOut || AppComponent.getInstance().getContent().hasContent(service))) {
      rootView.findViewById(R.id.offline_block).setVisibility(View.VISIBLE);
      SettingsCheckBoxView checkBoxView = rootView.findViewById(R.id.offline_row);
      SwitchCompat checkBox = checkBoxView.getCheckBox();
      checkBox.setChecked(!service.optedOut);
      checkBoxView.setOnClickListener(new ArticleClickListener(this, checkBox, 0));
    }

    // Both holders follow the same visibility rule; showSubscriptionInfo may hide the products
    // holder again when there are no products.
    rootView.findViewById(R.id.subcription_container_holder).setVisibility(isSubscriptionVisible() ? View.VISIBLE : View.GONE);
    rootView.findViewById(R.id.products_container_holder).setVisibility(isSubscriptionVisible() ? View.VISIBLE : View.GONE);

    // Renders from the current fields first, mostly progress rows on a fresh view, then starts the
    // loads that fill them.
    refreshSections();
    loadAccountData();
    return rootView;
  }


  @Override
  public final void onResume() {
    super.onResume();
    // Runs on every resume, so returning to this screen highlights the accounts button again.
    getNavController().setActiveButton(this, NavigationBarController.NavigationButtonName.ACCOUNTS);
  }

  @Override
  public final String getTitle() {
    String title = null;
    if (service != null) {
      title = service.localizedName;

      if (TextUtils.isEmpty(title)) {
        title = service.getTitle();
      }
      if (service.isDeviceAccount()) {
        title = getString(R.string.unregistered);
      }
    }

    return title;
  }

  public final void updateToolbarVisibility() {
    if (toolbar != null) {
      // A missing flag counts as false, so the toolbar shows by default.
      toolbar.setVisibility(getArgs().getBoolean(ARG_HIDE_TOOLBAR, false) ? View.GONE : View.VISIBLE);
    }
  }

  public final void refreshSections() {
    // Locks on the fragment so two refreshes cannot interleave their view rebuilds. Returns early
    // while finishing or before a view and service exist.
    synchronized (this) {
      if (isFinishing() || rootView == null || (service == null)) {
        return;
      }

      loadServiceLogo(service);
      if (isSubscriptionVisible()) {
        showSubscriptionInfo();
      }

      // Social accounts show only for an editable, active, non-device, online service; in every
      // other case the section is hidden.
      if (isAccountEditable() && service.active && !service.isDeviceAccount() && !service.offline) {
        bindSocialAccounts(rootView);
      } else {
        hideSocialAccounts();
      }
    }
  }

  /**
   * Dereferences service, so callers need a resolved service. True only when configuration allows
   * editing and the service is active and not offline.
   */
  public final boolean isAccountEditable() {
    AppConfiguration cfg = AppComponent.getInstance().getConfig();
    return cfg.readerSettings.accountEditable && service.active && !service.offline;
  }

  /**
   * Either subscription flag is enough, but enabled promotions always win. For example,
   * subscriptionsEnabled false, subscriptionsAltEnabled true and promotions off gives true;
   * turning promotions on gives false.
   */
  public final boolean isSubscriptionVisible() {
    final AppConfiguration config = AppComponent.getInstance().getConfig();
    return (AppComponent.getInstance().getConfig().readerSettings.subscriptionsEnabled || config.readerSettings.subscriptionsAltEnabled) && !config.promotions.enabled;
  }

  /**
   * Returns the first fragment in the main router that implements AccountsHost, or null when there
   * is no router or no match.
   */
  public final AccountsFragment2.AccountsHost findAccountListListener() {
    RouterFragment mainRouter = getMainRouter();
    if (mainRouter != null) {
      for (Fragment fragment : mainRouter.getFragments()) {
        if (fragment instanceof AccountsFragment2.AccountsHost) {
          return (AccountsFragment2.AccountsHost) fragment;
        }
      }
    }
    return null;
  }

  /**
   * Starts every network load for the screen; the results are observed on the main thread. When
   * offline, the social and subscription sections are hidden at once instead.
   */
  public final void loadAccountData() {
    if (NetworkUtils.isConnected()) {
      if (isSubscriptionVisible()) {
        // Zips the subscription status with the profile SparseArray into one androidx Pair via
        // PAIR_FACTORY, so the consumer receives both together. If either fails, the zip fails.
        disposables.add(io.reactivex.Single.zip(SubscriptionRepository.getSubscriptionStatus(service), userRepository.getProfileSparseArray(service, true, true), PairingFunction.PAIR_FACTORY)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new ActionConsumer(this, 1), ErrorLogConsumer.DETAILS_ERROR));

        // Builds the user's bundle list on the io scheduler and delivers it to the main thread.
        disposables.add(new io.reactivex.internal.operators.single.SingleFromCallable<>(new UserBundleLoader(service, 1))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new ResultConsumer(this, 0), AccountDetailsErrorConsumer.DETAILS_ERROR));

      }

      if (isAccountEditable()) {
        ExternalSystemsManager bookmarkManager = AppComponent.getInstance().getBookmarks();
        // Zips a fixed item list (sign-in items when promotions are on, manage-account items
        // otherwise) with the profile/ExternalSystems request mapped through ProviderMapper.
        // Request errors are turned into a value by MapperHolders.EMPTY_MAP_ON_ERROR, so a failed
        // request does not fail the zip.
        disposables.add(io.reactivex.Single
            .zip(io.reactivex.Single.just(AppComponent.getInstance().getConfig().promotions.enabled ?
                bookmarkManager.getSignInItems()
                :
                bookmarkManager.getManageAccountItems()),
                new io.reactivex.internal.operators.single.SingleOnErrorReturn<>(new io.reactivex.internal.operators.single.SingleMap<>(new RestRequest(app.core.Services.getDefaultService(), "profile/ExternalSystems").get(),
                    JsonMapper2.ProviderMapper), MapperHolders.EMPTY_MAP_ON_ERROR, null), LoginZipFunction.SOCIAL_ACCOUNTS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new TaskCallback(this, 0), new DispatchingConsumer(this, 0)));
      }
    } else {
      hideSocialAccounts();
      rootView.findViewById(R.id.subcription_container_holder).setVisibility(View.GONE);
    }

    // With a connection and a visible, non-device service, the presenter loads user info.
    // Otherwise the info container is rebuilt by hand with only the service name.
    if (canManageOffline()) {
      sessionHelper.load(false);
    } else {
      ViewGroup container = rootView.findViewById(R.id.info_container);
      // Keeps child 0, which the layout supplies, and drops rows added by earlier passes, so
      // repeated loads do not stack duplicates.
      while (container.getChildCount() > 1) {
        container.removeViewAt(1);
      }

      SettingsPropertyView nameProperty = addNameProperty(container);
      // The name row is the only added row here, so its divider is hidden.
      nameProperty.getDivider().setVisibility(View.GONE);
    }
  }

  public final boolean canManageOffline() {
    boolean isConnected = NetworkUtils.isConnected();
    // True only for a non-device, visible service while a connection exists.
    return service != null && !service.isDeviceAccount() && isConnected && service.visible;
  }

  @Override
  public final void showError() {
    // Appends a progress row to the info container. The next showUserInfo or loadAccountData pass
    // removes it, because both clear every child after index 0.
    int layoutId = R.layout.simple_progress;
    ViewGroup parent = rootView.findViewById(R.id.info_container);
    LayoutInflater.from(getContext()).inflate(layoutId, parent, true);
  }

  /** The progress row the info container shows while the user's info loads. */
  public final ProgressView progressView = new ProgressView();

  public final class ProgressView {
    /** true shows the progress row (as a load does); false leaves it as it is. */
    public void setVisible(boolean visible) {
      if (visible) {
        showError();
      }
    }
  }

  @Override
  public final void showUserInfo(UserInfo userInfo) {
    if (!isAdded()) {
      return;
    }
    ViewGroup container = rootView.findViewById(R.id.info_container);

    while (container.getChildCount() > 1) {
      container.removeViewAt(1);
    }

    boolean showName = isSubscriptionVisible();
    if (showName) {
      addNameProperty(container);
    }

    if (!TextUtils.isEmpty(userInfo.getFullName())) {
      SettingsPropertyView name = new SettingsPropertyView(container.getContext());
      name.getName().setText(getString(R.string.name));
      name.getValue().setText(userInfo.getFullName());

      // The name row keeps its divider unless it would be the first added row. In that case the
      // parent fragment decides, and a parent that is not an AccountParent hides it. For example,
      // with subscriptions hidden only child 0 exists, so the divider follows isDividerVisible().
      boolean firstRowVisibility = true;
      if (container.getChildCount() == 1) {
        Fragment parent = getParentFragment();
        firstRowVisibility = parent instanceof AccountParent && ((AccountParent) parent).isDividerVisible();
      }
      name.getDivider().setVisibility(firstRowVisibility ? View.VISIBLE : View.GONE);

      container.addView(name);
    }

    SettingsPropertyView nickname = new SettingsPropertyView(container.getContext());
    nickname.getName().setText(getString(R.string.nickname));
    nickname.getValue().setText(userInfo.nickname);
    container.addView(nickname);

    SettingsPropertyView email = new SettingsPropertyView(container.getContext());
    email.getName().setText(getString(R.string.email_address));
    email.getValue().setText(userInfo.email);
    container.addView(email);

    SettingsActionView edit = new SettingsActionView(container.getContext());
    edit.getName().setText(getString(R.string.settings_profile_edit));
    edit.setOnClickListener(new ClickListener(this, userInfo, 1));
    container.addView(edit);

    // Rebound on every call so the password action always carries the latest UserInfo.
    rootView.findViewById(R.id.password_action_view).setOnClickListener(new ItemActionClickListener(this, userInfo, 2));

    View emailConsentHeader = rootView.findViewById(R.id.email_consent_header);
    SettingsCheckBoxView newsDigestConsentView = rootView.findViewById(R.id.news_digest_switch);
    SettingsCheckBoxView offersConsentView = rootView.findViewById(R.id.offers_and_promotions_switch);

    // The three consent views are shown only while promotions are disabled.
    boolean visible = !AppComponent.getInstance().getConfig().promotions.enabled;
    emailConsentHeader.setVisibility(visible ? View.VISIBLE : View.GONE);
    newsDigestConsentView.setVisibility(visible ? View.VISIBLE : View.GONE);
    offersConsentView.setVisibility(visible ? View.VISIBLE : View.GONE);


    String newsDigest = getResources().getString(R.string.news_digest_description);
    newsDigestConsentView.getDescription().setText(newsDigest);
    newsDigestConsentView.getDescription().setVisibility(View.VISIBLE);
    // The app name fills the placeholder in the offers description string.
    String offersAndPromotions = String.format(getResources().getString(R.string.offers_and_promotions_description), getResources().getString(R.string.app_name));
    offersConsentView.getDescription().setText(offersAndPromotions);
    offersConsentView.getDescription().setVisibility(View.VISIBLE);
    // The flags and switches are set from the loaded UserInfo before the click handlers are
    // attached, so both start from the loaded values.
    newsDigestConsent = userInfo.newsDigestEnabled;
    newsDigestConsentView.getCheckBox().setChecked(userInfo.newsDigestEnabled);
    newsDigestConsentView.setOnClickListener(new ClickActions(this, newsDigestConsentView, 1));
    offersConsent = userInfo.promotionalEnabled;
    offersConsentView.getCheckBox().setChecked(userInfo.promotionalEnabled);
    offersConsentView.setOnClickListener(new ClickActions(this, offersConsentView, 3));
  }

  /** Whether the fragment's view exists: created and not yet destroyed. */
  public final boolean isViewCreated() {
    return getView() != null;
  }

  @Override
  public final void onHide() {
    // no-op
  }

  @Override
  public final void onReady() {
    // no-op
  }

  @Override
  public final ImageView getAvatarView() {
    return avatarView;
  }

  @Override
  public final Context getContext() {
    // Returns the host activity, so this is null whenever the fragment is not attached to one.
    return getActivity();
  }


  /**
   * Inflates a line whose label gets the first text and whose description gets the second. The
   * description is hidden when empty. The line is appended to parent and returned so callers can
   * attach click listeners.
   */
  public final View addAccountLine(@NonNull ViewGroup parent, String name, String description) {
    View root = LayoutInflater.from(getContext()).inflate(R.layout.account_line, parent, false);
    ((TextView) root.findViewById(R.id.label)).setText(name);
    View descriptionText = root.findViewById(R.id.description_text);
    ((TextView) descriptionText).setText(description);
    descriptionText.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
    parent.addView(root);
    return root;
  }

  public final void bindSocialAccounts(View root) {
    final ViewGroup container = root.findViewById(R.id.social_accounts_container);
    // Cleared first so each bind replaces the previous rows rather than adding to them.
    container.removeAllViews();
    if (socialAccounts == null || socialAccountsById == null) {
      LayoutInflater.from(getContext()).inflate(R.layout.simple_progress, container, true);
      return;
    }
    if (socialAccounts.isEmpty()) {
      hideSocialAccounts();
      return;
    }

    for (LoginProvider provider : socialAccounts) {
      AuthConfig account = socialAccountsById != null ? socialAccountsById.get(provider.getId()) : null;
      String name = account != null ? account.displayName : null;
      // The description is the linked account's display name, or null (and so hidden) when the
      // provider has no entry.
      View view = addAccountLine(container, provider.getTitle(), name);
      int padding = container.getContext().getResources().getDimensionPixelOffset(R.dimen.settings_block_horizontal_padding);
      view.setPadding(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
      // The icon is disabled and styled from the provider's resources; the click listener sits on
      // the whole row.
      OvalButton providerIcon = view.findViewById(com.appboy.R.id.icon);
      providerIcon.setVisibility(View.VISIBLE);
      providerIcon.setEnabled(false);
      providerIcon.setImageResource(provider.getIconRes());
      providerIcon.setColor(getResources().getColor(provider.getDescriptionRes()));
      providerIcon.setBorderColor(getResources().getColor(provider.getTitleRes()));
      // The listener gets both the account entry, possibly null, and the provider.
      view.setOnClickListener(new BundleClickListener(this, account, provider, 0));
    }
  }

  public final void hideSocialAccounts() {
    // Needs rootView to exist, since both lookups go through it.
    rootView.findViewById(R.id.social_accounts_header).setVisibility(View.GONE);
    rootView.findViewById(R.id.social_accounts_container).setVisibility(View.GONE);
  }

  public final void showSocialAccountMenu(View v, LoginProvider provider, String accountId, final String name) {
    androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(getActivity(), v);
    // The entry showing accountId (item id 2) is added only when name is non-null. The unlink
    // entry (item id 1) is always added.
    if (name != null) {
      popup.getMenu().add(0, 2, FLAG_NONE, accountId);
    }

    popup.getMenu().add(FLAG_NONE, 1, FLAG_NONE, R.string.unlink);
    popup.show();
    // The listener receives the provider and name, not accountId.
    popup.setOnMenuItemClickListener(new ExternalSystemMenuListener(this, provider, name));
  }

  /** Opens the external system's manage page, the url given with the menu's manage entry. */
  public final void editExternalSystem(String url) {
    getPageController().openExternalUrl(getActivity(), url);
  }

  public final AccountsFragment2.AccountsHost getAccountsHost() {
    // Searches the router's fragments again on every call; nothing is cached.
    return findAccountListListener();
  }

  public final void unlinkAccount(String name) {
    // The service is copied into a local so the background call uses the one current at call time,
    // even if the field changes later. The token is fetched on the io scheduler and the result
    // delivered on the main thread along with name.
    final Service service = this.service;
    disposables.add(io.reactivex.Single
        .fromCallable(() -> AuthService.fetchToken(service))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new ResponseConsumer(this, name, 0), new DispatchCallback(this, 0)));
  }

  /**
   * Appends a row holding the service title and returns it so the caller can adjust its divider;
   * service must be non-null.
   */
  public final SettingsPropertyView addNameProperty(ViewGroup container) {
    SettingsPropertyView nameProperty = new SettingsPropertyView(container.getContext());
    nameProperty.getName().setText(getString(R.string.account_service_name));
    nameProperty.getValue().setText(service.getTitle());
    container.addView(nameProperty);
    return nameProperty;
  }

  public final void loadServiceLogo(Service service) {
    // Nothing loads when sourceKey is empty. Otherwise width and height are both 160 scaled by the
    // density and truncated to int. For example, at density 2.0 the key logo.png becomes
    // logo.png?width=320&height=320; a key that already contains ? gets &width=… instead.
    if (!TextUtils.isEmpty(service.sourceKey)){
      int sizeInPixels = ((int) (160 * DeviceUtils.density));
      String serviceAvatarCropUrlTemplate = "%1$s";
      String logoUrlTemplate = serviceAvatarCropUrlTemplate + (service.sourceKey.contains("?") ? "&" : "?") + "width=%2$s&height=%2$s";
      String logoUrl = String.format(logoUrlTemplate, service.sourceKey, sizeInPixels);
      Glide.with(avatarView)
          .load(logoUrl)
          .circleCrop()
          .into(avatarView);
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Non-OK results are ignored. Any code the avatar picker reports as handled stops here;
    // otherwise 2000 reloads everything and 20002 reloads the presenter with true, but only when
    // canManageOffline allows it.
    if (resultCode != Activity.RESULT_OK) return;

    if (accountHelper.onActivityResult(requestCode, data)) return;

    switch (requestCode) {
      case 2000: {
        loadAccountData();
        break;
      }
      case 20002: {
        if (canManageOffline()) {
          sessionHelper.load(true);
        }
        break;
      }
      default:
        break;
    }
  }

  public final void showSubscriptionInfo() {
    // Keeps child 0 and drops earlier rows before adding new ones.
    ViewGroup container = rootView.findViewById(R.id.subcription_container);
    while (container.getChildCount() > 1) {
      container.removeViewAt(1);
    }
    if (account != null) {
      // Only registered users get a click handler on the subscription block.
      if (service.isRegisteredUser()) {
        container.setOnClickListener(new app.registration.ActionClickListener(this, 1));
      }
      addAccountLine(container, account.displayName, getString(R.string.name));
      SubscriptionInfo accountInformation = account;
      // The expiration line needs a date that is not flagged hidden; it is formatted with the
      // localized date_format_2 pattern.
      if (accountInformation.expirationDate != null && !accountInformation.expirationDateHidden) {
        String expire = new SimpleDateFormat(getString(R.string.date_format_2), Locale.getDefault()).format(account.expirationDate);
        addAccountLine(container, expire, getString(R.string.expiration_date));
      }

      AppConfiguration cfg = AppComponent.getInstance().getConfig();
      // Credits show only for issue-based balances below the configured limit. With limit 5, 3
      // remaining shows 3, while 5 remaining shows nothing.
      if (accountInformation.balanceInIssues && accountInformation.remainingFreeCredits < cfg.credits.limit) {
        int remaining = accountInformation.remainingFreeCredits;
        addAccountLine(container, String.valueOf(remaining), getString(R.string.remaining_credits));
      }

      ViewGroup productsContainer = rootView.findViewById(R.id.products_container_holder);

      if (products == null || products.isEmpty()) {
        productsContainer.setVisibility(View.GONE);
      } else {
        productsContainer.setVisibility(View.VISIBLE);
        ViewGroup productsListContainer = rootView.findViewById(R.id.products_container);
        while (productsListContainer.getChildCount() > 1) {
          productsListContainer.removeViewAt(1);
        }
        for (UserBundleProduct product : products) {
          View root = LayoutInflater.from(getContext()).inflate(R.layout.account_product_line, productsListContainer, false);
          ((TextView) root.findViewById(R.id.product_name)).setText(product.bundleProduct.name);

          // Without a renew date the line is just the description. With one it reads description |
          // auto-renewed label, then the date in dd MMMM yyyy, followed by a trailing space.
          if (product.renewDate == null) {
            ((TextView) root.findViewById(R.id.product_description)).setText(product.bundleProduct.description);
          } else {
            ((TextView) root.findViewById(R.id.product_description)).setText(String.format("%s | %s %s ", product.bundleProduct.description,
                getString(R.string.auto_renewed),
                new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(product.renewDate)));

          }

          root.setOnClickListener(new ConfirmClickListener(this, product, 0));
          productsListContainer.addView(root);
        }
      }

    } else if (!service.visible) {
      // With no account and a hidden service, a device account gets an access error line with a
      // retry handler; any other account gets its username line.
      if (service.isDeviceAccount()) {
        addAccountLine(container, getString(R.string.error_access_account), getString(R.string.error_please_reset_activation))
            .setOnClickListener(new OnRetryClickListener(this, 0));
      } else {
        addAccountLine(container, service.username, getString(R.string.account_name))
            .setOnClickListener(new ScreenClickDispatcher(this, 1));
      }
    } else {
      // A visible service with no account yet means data is still loading, so a progress row is
      // shown.
      LayoutInflater.from(getContext()).inflate(R.layout.simple_progress, container, true);
    }
  }

  /**
   * Implemented by a parent fragment. isDividerVisible decides the divider of the first info row
   * in showUserInfo.
   */
  public interface AccountParent {
    boolean isDividerVisible();

    void onRefreshRequested();
  }


}
