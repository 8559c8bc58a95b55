/*
 * One click handler whose behaviour is chosen by the type code given at construction. Owner and
 * extra are cast to different classes in each branch, so each code must be paired with matching
 * objects. Code 0 forwards a social login provider to an authorization fragment. Code 1 opens the
 * personal-info editor for registered users. Any other code opens the dashboard through a
 * navigation bar provider.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import app.auth2.LoginProvider;
import app.fragments.NavBarProvider;
import app.navigation.PageNavigator;
import app.ui.AccountDetailsFragment;
import app.util.DeviceUtils;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.view.model.UserInfo;

import java.util.Objects;

public final class ClickListener implements View.OnClickListener {
   public final Object extra;
   public final Object owner;
   /**
    * The branch selector is 0, 1, or any other value for the dashboard branch; a mismatched owner
    * or extra fails with ClassCastException at click time rather than at construction.
    */
   public final int type;


   public ClickListener(Object owner, Object extra, int type) {
      this.type = type;
      this.owner = owner;
      this.extra = extra;
   }

   @Override
   public final void onClick(View view) {
      switch(this.type) {
      case 0:
         AuthorizationFragment fragment = (AuthorizationFragment)this.owner;
         LoginProvider provider = (LoginProvider)this.extra;
         AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(provider, "$provider");
         fragment.handleSocialSelection(provider);
         break;
      case 1:
         AccountDetailsFragment accountFragment = (AccountDetailsFragment)this.owner;
         UserInfo userInfo = (UserInfo)this.extra;
         // A click from a user who is not registered gets no reaction.
         if(accountFragment.service.isRegisteredUser()) {
            PageNavigator pageController = accountFragment.getPageController();
            RouterFragment dialogRouter = accountFragment.getDialogRouter();
            long serviceId = accountFragment.service.serviceId;
            // Throws NullPointerException when the account fragment has no page controller.
            Objects.requireNonNull(pageController);
            // The bundle carries the preferred service id, the current user info and a request
            // code under requestForResult for the edit screen.
            Bundle bundle = new Bundle();
            bundle.putLong("preferred_service", serviceId);
            bundle.putParcelable("user_info", userInfo);
            bundle.putInt("requestForResult", 20002);
            DialogFragment dialog = pageController.fragmentFactory.createEditPersonalInfo(bundle);
            // Tablets show the editor as a dialog in the router's child fragment manager, and
            // other devices push it as a child fragment. With no dialog router, neither path runs
            // and the created dialog is never shown.
            if(DeviceUtils.isTablet()) {
               if(dialogRouter != null) {
                  FragmentManager childFragmentManager = dialogRouter.getChildFragmentManager();
                  if(childFragmentManager != null) {
                     dialog.show(childFragmentManager, "EditPersonalInfoFragment");
                  }
               }
            } else if(dialogRouter != null) {
               dialogRouter.addChildFragment(dialog);
            }
         }
         break;
      default:
         NavBarProvider navBarProvider = (NavBarProvider)this.owner;
         RouterFragment routerFragment = (RouterFragment)this.extra;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(navBarProvider, "this$0");
         navBarProvider.navigation.openDashboard(routerFragment);
      }

   }
}
