/*
 * Glide target that puts each bitmap it receives into the view model's bitmapLiveData. Clearing
 * does nothing, because this target keeps no reference to the bitmap.
 */
package app.payment3;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

public final class IssueBitmapTarget extends CustomTarget {
   public final PaymentViewModel viewModel;

   public IssueBitmapTarget(PaymentViewModel viewModel) {
      super();
      this.viewModel = viewModel;
   }

   @Override
   public final void onLoadCleared(Drawable placeholder) {
   }

   @Override
   public final void onResourceReady(Object resource, Transition transition) {
      // If the resource is not a Bitmap, this cast throws ClassCastException.
      Bitmap bitmap = (Bitmap)resource;
      this.viewModel.bitmapLiveData.setValue(bitmap);
   }
}
