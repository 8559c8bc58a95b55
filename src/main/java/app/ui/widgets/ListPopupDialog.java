/*
 * A dialog that lists labels and maps each row position to a SparseArray key. Both constructors
 * fill items and labels. onCreate binds labels to the ListView and sizes the window to the widest
 * row. setItemClickListener wraps the caller's listener so that a click dismisses the dialog and
 * reports the key. showAtView places the window's top-left corner at a view's screen position.
 */
package app.ui.widgets;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import app.dialogs.BaseDialog;

import com.evsanor.magnoliabn2.android.R;

public class ListPopupDialog extends BaseDialog {

    public String[] labels;
    public SparseArray<String> items;
    public ListView listView;

    /**
     * labels must be non-null. Through setItems, position i gets key i.
     */
    public ListPopupDialog(Context context, String[] labels) {
        super(context, R.style.ContextDialog);
        setupWindow();
        listView = new ListView(getContext());
        setItems(labels);
    }

    public final void sizeWindowToContent(ArrayAdapter<String> adapter) {
        if (getWindow() != null) {
            View view = null;
            Window window = getWindow();
            Context context = getContext();
            ViewGroup parent = new FrameLayout(context);
            int maxWidth = 0;

            // One row view is reused as convertView for every item. Each row is measured
            // unconstrained, and its padding is added on top of the measured width. An empty
            // adapter leaves the width at 0.
            for (int i = 0, count = adapter.getCount(); i < count; i++) {
                view = adapter.getView(i, view, parent);
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int width = view.getMeasuredWidth() + view.getPaddingLeft() + view.getPaddingRight();
                if (width > maxWidth) {
                    maxWidth = width;
                }
            }
            window.setLayout(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public final void setItems(String[] items) {
        this.items = new SparseArray<>(items.length);
        this.labels = new String[items.length];

        for (int i = 0; i < items.length; i++) {
            this.items.put(i, items[i]);
            this.labels[i] = items[i];
        }
    }

    public void handleItemClick(AdapterView<?> parent, View view, int position, long id, AdapterView.OnItemClickListener listener) {
        dismiss();
        // The id passed on is the key at the clicked position, not the adapter id. For items
        // {10:"A", 20:"B"}, a click at position 1 reports 20.
        listener.onItemClick(parent, view, position, items.keyAt(position));
    }

    /**
     * The caller's keys are kept, and labels follow the SparseArray's ascending key order.
     */
    public ListPopupDialog(Context context, SparseArray<String> items) {
        super(context, R.style.ContextDialog);
        setupWindow();
        listView = new ListView(getContext());
        this.items = items;
        labels = new String[items.size()];

        for (int i = 0; i < items.size(); i++) {
            labels[i] = items.valueAt(i);
        }
    }

    public final void setItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(new FilterItemClickListener(this, listener));
    }

    public final void showAtView(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // With TOP|LEFT gravity, x and y count from the screen's top-left, so the dialog opens at
        // the view's own corner.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = location[0];
        layoutParams.y = location[1];

        show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // labels is read only here, so setItems calls made after the dialog is created do not
        // reach the adapter.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, labels);
        listView.setAdapter(adapter);


        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(listView);
        sizeWindowToContent(adapter);

    }
}
