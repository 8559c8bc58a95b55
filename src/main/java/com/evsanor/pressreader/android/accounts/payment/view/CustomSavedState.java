/*
 * Parcelable view state that carries the superclass state plus a SparseArray of child states. The
 * parcel constructor reads fields in the same order writeToParcel writes them. CREATOR uses the
 * class loader it is given, falling back to this class's loader, so the Parcelable values in the
 * array can be rebuilt.
 */
package com.evsanor.pressreader.android.accounts.payment.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

/** Saved state of a compound field: the saved states of its children, keyed by their ids. */
public class CustomSavedState extends View.BaseSavedState {

    /**
     * Null until the owning view sets it or it is read from a parcel.
     */
    public SparseArray viewState;

    public CustomSavedState(Parcelable superState) {
        super(superState);
    }

    public CustomSavedState(Parcel source, ClassLoader loader) {
        super(source);
        // Read after the super state, matching the write order.
        viewState = source.readSparseArray(loader);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Written after the super state; reading depends on keeping this order.
        out.writeSparseArray(viewState);
    }

    public static final Parcelable.ClassLoaderCreator<CustomSavedState> CREATOR = new Parcelable.ClassLoaderCreator<CustomSavedState>() {
        @Override
        public CustomSavedState createFromParcel(Parcel source, ClassLoader loader) {
            return new CustomSavedState(source, loader);
        }

        @Override
        public CustomSavedState createFromParcel(Parcel source) {
            return new CustomSavedState(source, CustomSavedState.class.getClassLoader());
        }

        @Override
        public CustomSavedState[] newArray(int size) {
            return new CustomSavedState[size];
        }
    };
}
