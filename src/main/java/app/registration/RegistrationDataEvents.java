/*
 * Defines the view events for registration data. EmptyRegistrationData is a singleton for the case
 * with no data. OnRegistrationDataProvided carries the form fields keyed by int, and its equality
 * and hash follow the wrapped SparseArray.
 */
package app.registration;

import android.util.SparseArray;

import forms.FormField;
import app.marker.ViewEvent;

import kotlin.jvm.internal.Intrinsics;

public interface RegistrationDataEvents extends ViewEvent {
    /**
     * Used through its single INSTANCE; since it has no state, inherited identity equality is
     * enough.
     */
    final class EmptyRegistrationData implements RegistrationDataEvents {
        public static final EmptyRegistrationData INSTANCE = new EmptyRegistrationData();
    }

    final class OnRegistrationDataProvided implements RegistrationDataEvents {
        public final SparseArray<FormField> model;

        @Override
        public final String toString() {
            return new StringBuilder("OnRegistrationDataProvided(model=").append(model).append(')').toString();
        }

        public OnRegistrationDataProvided(SparseArray<FormField> model) {
            this.model = model;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof OnRegistrationDataProvided)) {
                return false;
            }
            OnRegistrationDataProvided other = (OnRegistrationDataProvided) o;
            // Android's SparseArray does not override equals or hashCode, so two events compare
            // equal only when they wrap the same array instance.
            if (!Intrinsics.areEqual(model, other.model)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return model.hashCode();
        }
    }
}
