/*
 * Combines a text field with a popup list so that choosing an item writes its text into the field.
 * The constructor inflates the layout, anchors a modal ListPopupWindow to the field and hands this
 * view to separate listener objects for layout changes, clicks, focus, dismissal and item clicks.
 * Callers supply items through setAdapter or setItems; setSelection writes the chosen item's text
 * and records its index, which getSelectedItem reads back from items.
 */
package com.evsanor.pressreader.android.accounts.payment.view;

import app.util.DeviceUtils;
import app.util.ServiceHelpers;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;

import app.di3.AppComponent;

import com.evsanor.magnoliabn2.android.R;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

import payment.ClickListener;
import payment.DismissListener;
import payment.FocusListener;
import payment.ItemClickListener;
import payment.LayoutChangeListener;

public class EditTextSpinner<T> extends RelativeLayout {

    public static final int DEFAULT_SELECTION = 0;

    public ListPopupWindow popup;
    public EditText textField;
    public int selectedPosition;
    public List<T> items;
    public AdapterView.OnItemClickListener selectionListener;
    public View.OnFocusChangeListener focusChangeListener;

    public EditTextSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.edit_text_spinner, this);

        popup = new ListPopupWindow(getContext());
        popup.setAnchorView(findViewById(R.id.spinner_view));
        // The cast applies to density before the multiplication, so density 2.75 gives 2 × 200 =
        // 400 and density 1.5 gives 200; any result under 400 pixels is raised to 400.
        int h = (int) DeviceUtils.density * 200;
        popup.setHeight(h > 400 ? h : 400);
        popup.setModal(true);

        textField = findViewById(R.id.spinner_view);
        View rootView = findViewById(R.id.root_view);
        textField.addOnLayoutChangeListener(new LayoutChangeListener(this, rootView));
        textField.setOnClickListener(new ClickListener(this, rootView, 0));
        rootView.setOnFocusChangeListener(new FocusListener(this));
        popup.setOnDismissListener(new DismissListener(this, rootView));
        popup.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof CustomSavedState) {
            CustomSavedState myState = (CustomSavedState) state;
            super.onRestoreInstanceState(myState.getSuperState());
            if (myState.viewState != null) {
                ServiceHelpers.restoreViewState(this, myState.viewState);
            }

        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // Wraps the base state together with what ServiceHelpers collects for this view;
        // onRestoreInstanceState unwraps it and passes state of any other type straight to the
        // base class.
        Parcelable superState = super.onSaveInstanceState();
        CustomSavedState ss = new CustomSavedState(superState);
        ss.viewState = ServiceHelpers.saveViewState(this);
        return ss;
    }

    /**
     * Save is routed to freeze, so child views never store their
     * own state. This view's state goes through onSaveInstanceState instead.
     */
    @Override
    public final void dispatchFreezeSelfOnly(SparseArray<Parcelable> container) {
        super.dispatchFreezeSelfOnly(container);
    }

    @Override
    public final void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    public void setAdapter(ArrayAdapter<T> adapter, List<T> objects) {
        popup.setAdapter(adapter);
        items = objects;
        // Selecting index 0 right away puts the first item's text in the field; with an empty list
        // the fallback in setSelection fails as well and the exception reaches the caller.
        setSelection(DEFAULT_SELECTION);
    }

    public void setItemText(int position) {
        T item = items.get(position);
        // A null item leaves the field's current text unchanged.
        if (item != null) {
            textField.setText(item.toString());
        }
    }

    public void setItems(ArrayList<T> items) {
        this.items = items;
        // Unlike setAdapter, this neither resets selectedPosition nor rewrites the field, so the
        // old index may now point at another item or past the end.
        popup.setAdapter(new ItemAdapter(AppComponent.getInstance().appContext, items));
    }

    public void setSelection(int position) {
        try {
            setItemText(position);
            selectedPosition = position;
        } catch (IndexOutOfBoundsException e) {
            Logger.log(e);
            setItemText(DEFAULT_SELECTION);
            selectedPosition = DEFAULT_SELECTION;
        }
    }

    public T getSelectedItem() {
        // Throws if items was never set or has shrunk below selectedPosition since it was chosen.
        return items.get(selectedPosition);
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public void setOnSelectionListener(AdapterView.OnItemClickListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener focusChangeListener) {
        // The listener is only kept in focusChangeListener and not passed to the base class, so
        // this layout itself never registers it.
        this.focusChangeListener = focusChangeListener;
    }

    /** Shows each item's text in a plain one-line row of the popup list. */
    public static final class ItemAdapter<T> extends ArrayAdapter<T> {
        public ItemAdapter(Context context, List<T> items) {
            super(context, android.R.layout.simple_list_item_1, items);
        }
    }
}
