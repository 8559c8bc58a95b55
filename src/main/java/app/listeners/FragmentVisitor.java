/*
 * A two-argument Kotlin function that is called with a fragment manager and a fragment. When the
 * fragment is an AuthorizationFragment, it detaches the back-stack callbacks from the router and
 * then removes the captured authorization fragment from that fragment's own router.
 */
package app.listeners;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.fragment.FragmentActionCallbacks;

import com.evsanor.pressreader.android.core.RouterFragment;

public final class FragmentVisitor extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
   public final FragmentActionCallbacks callbacks;
   public final AuthorizationFragment authorization;
   public final RouterFragment router;

   public FragmentVisitor(RouterFragment router, FragmentActionCallbacks callbacks, AuthorizationFragment authorization) {
      super(2);
      this.router = router;
      this.callbacks = callbacks;
      this.authorization = authorization;
   }

   public Object invoke(Object managerArg, Object fragmentArg) {
      FragmentManager manager = (FragmentManager)managerArg;
      Fragment fragment = (Fragment)fragmentArg;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(manager, "<anonymous parameter 0>");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "f");
      // Other fragment types pass through untouched, and the manager argument is never read.
      if(fragment instanceof AuthorizationFragment) {
         this.router.removeBackStackListener(this.callbacks);

         try {
            RouterFragment routerFragment = this.authorization.getRouterFragment();
            if(routerFragment != null) {
               // The captured authorization fragment is removed, not the fragment being visited,
               // and only when it reports a router.
               routerFragment.removeFragment(this.authorization);
            }
         } catch (NullPointerException e) {
            // A NullPointerException during the lookup or the removal is logged through Timber and
            // swallowed, so the visit still returns Unit.
            timber.log.Timber.e(e);
         }
      }

      return kotlin.Unit.INSTANCE;
   }
}
