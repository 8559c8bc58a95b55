package app.avatar;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.l_2;
import com.bumptech.glide.n_2;

import w4.i_2;

import y4.f_2;

public final class AvatarLoader implements bp.a_2 {

   public final AvatarPicker picker;


   public AvatarLoader(AvatarPicker picker) {
      this.picker = picker;
   }

   @Override
   public final void run() {
      AvatarPicker picker = this.picker;
      // Loads the picker's current avatarUrl into the avatar view with the given request options;
      // a null url is passed to the request as is.
      l_2<Drawable> request = com.bumptech.glide.c_2.f(picker.view.getAvatarView()).r(picker.avatarUrl).J_2(new i_2().d());
      n_2 transitionOptions = new com.bumptech.glide.b_2<>();
      // Sets the transition used when the loaded image replaces what the view shows.
      transitionOptions.a = new f_2<>();
      request.d0(transitionOptions).R(picker.view.getAvatarView());
   }
}
