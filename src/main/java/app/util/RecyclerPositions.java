/*
 * Holds RecyclerView helpers: the last visible position and how many items follow it, a scroll
 * fraction under a toolbar, clearing item decorations, and hiding the keyboard. It also gives Java
 * entry points to the payment actions in PaymentOptionsFragment.kt. Several methods only forward
 * to another, so each behaviour lives in one place.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Scroll positions of lists, the keyboard of a view, and the issues a payment screen offers. */
public final class RecyclerPositions {

    public RecyclerPositions() {
    }

    /** As the layout module of a component: a new page size selector (layout manager) for the context. */
    public app.seltanix.scroll.PageSizeSelector provide(Context context) {
        // A new selector is built on every call, so screens never share one.
        return new app.seltanix.scroll.PageSizeSelector(context, 0, 0);
    }

    /** The last visible adapter position, or -1 when the list has no linear layout or no items. */
    public static int lastVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // This also covers GridLayoutManager, which extends LinearLayoutManager. An empty list
            // yields NO_POSITION (-1).
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        return RecyclerView.NO_POSITION;
    }

    /** How many items follow the last visible one; negative when no position is known. */
    public static int remainingItemCount(RecyclerView recyclerView) {
        int last = lastVisiblePosition(recyclerView);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (last == RecyclerView.NO_POSITION || adapter == null) {
            return -1;
        }
        // With 20 items and position 16 the last visible one, 20 - 1 - 16 = 3 items remain; 0
        // means the last item is on screen.
        return adapter.getItemCount() - 1 - last;
    }

    public static int itemsLeftToEnd(RecyclerView recyclerView) {
        return remainingItemCount(recyclerView);
    }

    /** How far the list has scrolled under a toolbar of the given height, from 0 to 1. */
    public static float n(RecyclerView recyclerView, int toolbarHeight) {
        // This is the layout manager's estimate of the pixels scrolled, and 0 when there is no
        // layout manager.
        int offset = recyclerView.computeVerticalScrollOffset();
        if (toolbarHeight <= 0) {
            // Without a toolbar height, the fraction jumps from 0 straight to 1 as soon as
            // anything has scrolled.
            return offset > 0 ? 1f : 0f;
        }
        // With a 200 px toolbar and 50 px scrolled this gives 0.25, and it stays at 1 beyond 200
        // px.
        return Math.min(1f, Math.max(0f, offset / (float) toolbarHeight));
    }

    public static float toolbarOffset(RecyclerView recyclerView, int toolbarHeight) {
        return n(recyclerView, toolbarHeight);
    }

    /** Drops the item decorations, so a new one does not add to the old ones. */
    public static void reset(RecyclerView recyclerView) {
        while (recyclerView.getItemDecorationCount() > 0) {
            // Index 0 is always removed because the indexes shift after each removal. Removing by
            // a rising index would skip every other decoration.
            recyclerView.removeItemDecorationAt(0);
        }
    }

    public static void resetState(RecyclerView recyclerView) {
        reset(recyclerView);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and then the keyboard is left as it is.
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void openAvailableNewspaper(app.payment3.PaymentAction.OpenAvailableNewspaper event, app.dispatch2.BaseActivity activity) {
        PaymentOptionsFragmentKt.open(event, activity);
    }

    public static void downloadAvailableNewspaper(app.payment3.PaymentAction.DownloadAvailableNewspaper event, app.dispatch2.BaseActivity activity) {
        PaymentOptionsFragmentKt.download(event, activity);
    }

    public static void startOrder(app.payment3.PaymentAction.StartOrder event, app.library2.IssueOpener opener) {
        PaymentOptionsFragmentKt.order(event, opener);
    }
}
