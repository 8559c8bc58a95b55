/*
 * Handles the retry dialog button. It dismisses the dialog and then, depending on the view model's
 * closeOnCancel flag, either slides the social view flipper back one page or closes the whole
 * fragment.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.ViewAnimator;

import com.evsanor.magnoliabn2.android.R;

import databinding.AuthorizationSocialBinding;

public final class RetryDialogClickListener implements DialogInterface.OnClickListener {
   public final AuthorizationFragment fragment;

   public RetryDialogClickListener(AuthorizationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      AuthorizationFragment owner = this.fragment;
      AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
      dialog.dismiss();
      if(!owner.getViewModel().closeOnCancel) {
         ViewAnimator animator = owner.getBinding().viewFlipper;
         // The animations are set before showPrevious, so this step back uses the right-slide
         // pair.
         animator.setInAnimation(owner.getActivity(), R.anim.slide_right_in);
         animator.setOutAnimation(owner.getActivity(), R.anim.slide_right_out);
         animator.showPrevious();
      } else {
         owner.dismiss();
      }

   }
}
