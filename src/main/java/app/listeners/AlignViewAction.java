/*
 * Vertically centres a target view on an anchor view when it is invoked as a no-argument Kotlin
 * function, using either the anchor's own Y or its window position as the reference.
 */
package app.listeners;

import android.view.View;

public final class AlignViewAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public final View anchor;
   public final boolean useAnchorY;
   public final View target;

   public AlignViewAction(View anchor, boolean useAnchorY, View target) {
      super(0);
      this.anchor = anchor;
      this.useAnchorY = useAnchorY;
      this.target = target;
   }

   public Object invoke() {
      int[] location = new int[2];
      this.anchor.getLocationInWindow(location);
      float anchorY;
      // When useAnchorY is false, the window-relative top that getLocationInWindow filled in is
      // used instead of the parent-relative getY.
      if(this.useAnchorY) {
         anchorY = this.anchor.getY();
      } else {
         anchorY = (float)location[1];
      }

      int targetWidth = this.target.getWidth();
      // Both halves use integer division: anchorY 100, anchor height 41 and target width 30 give
      // 100 + 20 - 15 = 105.
      this.target.setY(anchorY + (float)(this.anchor.getHeight() / 2) - (float)(targetWidth / 2));
      return kotlin.Unit.INSTANCE;
   }
}
