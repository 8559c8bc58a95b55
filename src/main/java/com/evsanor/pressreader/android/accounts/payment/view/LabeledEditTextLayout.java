/*
 * Stacks a label, an editable field and an error line, set up from styled attributes when the
 * layout is inflated. Focus changes of the field go to a FocusChangeListener built with this
 * layout, and the next-focus target comes from an id name given as an attribute. State is saved
 * and restored for the whole layout through CustomSavedState and ServiceHelpers rather than by
 * each child.
 */
package com.evsanor.pressreader.android.accounts.payment.view;

import app.util.ServiceHelpers;
import util.Styleables;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.magnoliabn2.android.R;

import dates.DateFormats;

import payment.FocusChangeListener;

public class LabeledEditTextLayout extends LinearLayout {

    public static final int DEFAULT_LAYOUT = 0;
    public int nextFocusDownId = -1;

    public TextView labelView;
    public EditText contentField;
    public TextView errorView;

    public LabeledEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.labeled_layout, this);

        labelView = findViewById(R.id.text_label);
        contentField = findViewById(R.id.text_content);
        errorView = findViewById(R.id.text_error);

        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.LABELED_EDIT_TEXT);
        labelView.setText(a.getString(2));
        contentField.setHint(a.getString(0));

        // Without the attribute the input type is 0, which is InputType.TYPE_NULL.
        int integer = a.getInteger(1, 0);
        contentField.setInputType(integer);

        String nextFocusId = a.getString(3);
        if (nextFocusId != null) {
            // The attribute holds an id name, not a reference, so it is resolved at runtime; when
            // absent, nextFocusDownId stays -1.
            nextFocusDownId = DateFormats.getResourceId(getContext(), "id", nextFocusId);
        }

        a.recycle();

        contentField.setOnFocusChangeListener(new FocusChangeListener(this));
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
        Parcelable superState = super.onSaveInstanceState();
        CustomSavedState ss = new CustomSavedState(superState);
        ss.viewState = ServiceHelpers.saveViewState(this);
        return ss;
    }

    @Override
    public final void dispatchFreezeSelfOnly(SparseArray<Parcelable> container) {
        super.dispatchFreezeSelfOnly(container);
    }

    @Override
    public final void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // The children's own save is skipped; their state travels inside the CustomSavedState
        // built by onSaveInstanceState.
        dispatchFreezeSelfOnly(container);
    }

    public EditText getTextView() {
        return contentField;
    }

    public void setError(String error) {
        errorView.setText(error);
    }

    @Override
    public int getNextFocusDownId() {
        // Returns the resolved id or -1 in place of any value View read from
        // android:nextFocusDown.
        return nextFocusDownId;
    }
}
