/*
 * Runs when an avatar upload completes: it loads the picker's current avatarUrl into the host's
 * avatar view with Glide, cropped to a circle and with no transition animation.
 */
package app.avatar;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.transition.NoTransition.NoAnimationFactory;

public final class AvatarLoader implements io.reactivex.functions.Action {

   public final AvatarPicker picker;


   public AvatarLoader(AvatarPicker picker) {
      this.picker = picker;
   }

   @Override
   public final void run() {
      AvatarPicker picker = this.picker;
      RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(picker.view.getAvatarView()).load(picker.avatarUrl).apply(new RequestOptions().circleCrop());
      TransitionOptions transitionOptions = new com.bumptech.glide.GenericTransitionOptions<>();
      // The no-animation factory makes the new image appear at once, with no fade from the old
      // one.
      transitionOptions.transition(new NoAnimationFactory<>());
      request.transition(transitionOptions).into(picker.view.getAvatarView());
   }
}
