/*
 * A FrameLayout that keeps its selection in data and changes it through a Handler on the main
 * looper. A selection message sent from any thread is therefore applied on the main thread, in
 * message order. Holder only keeps a reference to the view.
 */
package app.collections.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A collection view with one selected item at most. Message 100000 on handler sets the selection
 * to its first argument, so -1 clears it.
 */
public class CollectionView extends FrameLayout {
    public static final int MSG_SELECT = 100000;

    public final Data data = new Data();
    public final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);

    public CollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean handleMessage(Message msg) {
        // Other message codes return false, so the Handler's own handleMessage still gets them.
        if (msg.what != MSG_SELECT) {
            return false;
        }
        // arg1 is stored as is; for example, 3 selects the fourth item and -1 clears the
        // selection.
        data.selectedIndex = msg.arg1;
        return true;
    }

    /** The selection state; -1 means nothing is selected. */
    public static final class Data {
        public int selectedIndex = -1;
    }

    /** A view holder's hold on the collection view it belongs to. */
    public static class Holder {
        public final CollectionView outer;

        public Holder(CollectionView outer) {
            this.outer = outer;
        }
    }
}
