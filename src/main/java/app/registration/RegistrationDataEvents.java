package app.registration;

import android.util.SparseArray;

import app.form.Field;
import app.marker.ViewEvent;

import lq.Intrinsics;

/**
 * Events the registration view receives, either empty data or a provided set of form fields.
 */
public interface RegistrationDataEvents extends ViewEvent {
    /**
     * Stateless, so a single shared instance stands for every empty-data event.
     */
    final class EmptyRegistrationData implements RegistrationDataEvents {
        public static final EmptyRegistrationData INSTANCE = new EmptyRegistrationData();
    }

    final class OnRegistrationDataProvided implements RegistrationDataEvents {
        public final SparseArray<Field> model;

        @Override
        public final String toString() {
            return android.support.v4.media.b_2.a("OnRegistrationDataProvided(model=").append(model).append(')').toString();
        }

        public OnRegistrationDataProvided(SparseArray<Field> model) {
            this.model = model;
        }

        /**
         * Equality depends only on the model, so two events built from equal field arrays compare
         * equal.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof OnRegistrationDataProvided)) {
                return false;
            }
            OnRegistrationDataProvided other = (OnRegistrationDataProvided) o;
            if (!Intrinsics.a(model, other.model)) {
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
