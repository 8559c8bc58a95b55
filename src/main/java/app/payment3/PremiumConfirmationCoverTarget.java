/*
 * Glide target for the confirmation dialog's cover image. It puts the bitmap into the dialog's
 * binding and reveals the image card once the load succeeds.
 */
package app.payment3;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evsanor.pressreader.android.databinding.PremiumConfirmationBinding;

/**
 * Glide target that shows the bought issue's cover in the confirmation dialog's image card.
 */
public final class PremiumConfirmationCoverTarget extends CustomTarget<Bitmap> {
   public final PremiumConfirmationBinding binding;

   public PremiumConfirmationCoverTarget(PremiumConfirmationBinding binding) {
      super();
      this.binding = binding;
   }

   @Override
   public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
      // The bitmap is set before the card is shown, so the card never appears empty.
      binding.ivOrder.setImageBitmap(resource);
      // The card becomes visible only here. It stays as it was if the load fails or never
      // finishes.
      binding.cvImageContainer.setVisibility(View.VISIBLE);
   }

   @Override
   public void onLoadCleared(Drawable placeholder) {
      // On clear, the placeholder replaces the bitmap, but the card's visibility is left
      // unchanged.
      binding.ivOrder.setImageDrawable(placeholder);
   }
}
