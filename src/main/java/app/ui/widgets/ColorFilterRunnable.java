/*
 * When run, sets a color filter on one compound drawable of an ActionMenuItemView. The view must
 * be an ActionMenuItemView and the index must hold a non-null drawable at that moment. mutate()
 * keeps the filter off other users of the same drawable state.
 */
package app.ui.widgets;

import android.graphics.PorterDuffColorFilter;
import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

public final class ColorFilterRunnable implements Runnable {
    public final View view;
    public final int drawableIndex;
    public final PorterDuffColorFilter colorFilter;

    public ColorFilterRunnable(View view, int i, PorterDuffColorFilter porterDuffColorFilter) {
        this.view = view;
        this.drawableIndex = i;
        this.colorFilter = porterDuffColorFilter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((ActionMenuItemView) this.view).getCompoundDrawables()[this.drawableIndex].mutate().setColorFilter(this.colorFilter);
    }
}
