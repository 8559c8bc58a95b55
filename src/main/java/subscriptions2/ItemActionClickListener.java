/*
 * Dispatches one click to one of four actions, chosen by the kind fixed at construction, using an
 * owner object and an item object whose types depend on that kind. The actions are: opening a
 * publication's issue, expanding or collapsing the email promo in the create-account view,
 * starting a password change, or opening the local store. Each case casts owner and item to the
 * types it needs, so the caller must pair them correctly with the kind. Kinds above 2 all go to
 * the store case.
 */
package subscriptions2;

import app.util.DeviceUtils;
import app.catalog3.Publication;
import app.fragments.NavBarProvider;
import app.navigation.PageNavigator;
import app.webviewer.BaseControllerFragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.accounts.registration.view.CreateAccountView;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;

import app.ui.AccountDetailsFragment;

import java.util.Objects;

import app.di3.AppComponent;

public final class ItemActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    /**
     * The first argument is stored as owner and the second as item. What they must be is decided
     * only by the kind.
     */
    public ItemActionClickListener(Object navigationProvider, Object fragment, int kind) {
        this.kind = kind;
        this.owner = navigationProvider;
        this.item = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Used as a boolean in case 1, where 1 means the promo container is about to be shown.
        int flagNone = 0;
        switch (this.kind) {
            // Opens the publication's issue for its issue date through the fragment's page
            // navigator, using the fragment's dialog router.
            case 0: {
                BaseControllerFragment fragment = (MySubscriptionsFragment) owner;
                Publication item = (Publication) this.item;
                PageNavigator pageController = fragment.getPageController();
                RouterFragment dialogRouter = fragment.getDialogRouter();
                String cid = item.cid;
                pageController.openIssueOnDate(dialogRouter, cid, item.issueDate);
                return;
            }
            // Toggles the promo container. If it is GONE, the flag becomes 1: the container is
            // made VISIBLE and the plus/minus icon rotates from 0 to 180 degrees. Otherwise the
            // container is hidden and the icon rotates from 180 back to 0, over 200 ms.
            case 1: {
                View createAccountView = (CreateAccountView) owner;
                ImageView ivPlusMinus = (ImageView) item;
                int defaultLayout = CreateAccountView.DEFAULT_LAYOUT;
                View findViewById = createAccountView.findViewById(R.id.email_promo_container);
                if (findViewById.getVisibility() == View.GONE) {
                    flagNone = 1;
                }
                findViewById.setVisibility(flagNone != 0 ? View.VISIBLE : View.GONE);
                float[] fArr = new float[2];
                fArr[0] = flagNone != 0 ? 0.0f : 180.0f;
                fArr[1] = flagNone != 0 ? 180.0f : 0.0f;
                ObjectAnimator.ofFloat(ivPlusMinus, "rotation", fArr).setDuration(200L).start();
                return;
            }
            // Chooses between two password-change paths. If the configured change-password URL is
            // not empty, it is opened externally from the fragment's activity; otherwise an in-app
            // change-password dialog is built.
            case 2: {
                AccountDetailsFragment accountDetailsFragment = (AccountDetailsFragment) owner;
                UserInfo user = (UserInfo) item;
                int flagNone2 = AccountDetailsFragment.FLAG_NONE;
                Objects.requireNonNull(accountDetailsFragment);
                String redirectUrl = AppComponent.getInstance().getConfig().authentication.changePasswordUrl;
                if (!redirectUrl.isEmpty()) {
                    accountDetailsFragment.getPageController().openExternalUrl(accountDetailsFragment.getActivityAsBase(), redirectUrl);
                } else {
                    PageNavigator pageController3 = accountDetailsFragment.getPageController();
                    RouterFragment dialogRouter2 = accountDetailsFragment.getDialogRouter();
                    Service service = accountDetailsFragment.service;
                    Objects.requireNonNull(pageController3);
                    // This bundle is filled and attached to the dialog as its arguments.
                    Bundle bundle = new Bundle();
                    // The dialog receives the fragment's service, the user's info and a result
                    // request code through its arguments.
                    bundle.putParcelable("preferred_service", service);
                    bundle.putParcelable("user_info", user);
                    bundle.putInt("requestForResult", 20002);
                    DialogFragment dialog = pageController3.fragmentFactory.createChangePasswordDialog();
                    dialog.setArguments(bundle);
                    // On tablets the dialog is shown as a real dialog in the router's child
                    // fragment manager. On phones it is added to the router as a child fragment.
                    // With no router, or on tablets with no child fragment manager, nothing is
                    // shown.
                    if (DeviceUtils.isTablet()) {
                        if (dialogRouter2 != null) {
                            FragmentManager childFragmentManager = dialogRouter2.getChildFragmentManager();
                            if (childFragmentManager != null) {
                                dialog.show(childFragmentManager, "ChangePasswordFragment");
                            }
                        }
                    } else if (dialogRouter2 != null) {
                        dialogRouter2.addChildFragment(dialog);
                    }
                }
                return;
            }
            // Opens the local store through the nav bar provider's navigation, with the item as
            // the router fragment.
            default: {
                NavBarProvider navBarProvider = (NavBarProvider) owner;
                RouterFragment routerFragment = (RouterFragment) item;
                navBarProvider.navigation.openLocalStore(routerFragment);
                return;
            }
        }
    }
}
