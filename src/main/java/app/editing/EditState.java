/*
 * A closed set of edit states: one shared idle state, and two states that carry an edit-mode flag.
 */
package app.editing;

public abstract class EditState {

    public static final class IdleEdit extends EditState {
        /**
         * IdleEdit has no fields, so the shared INSTANCE can stand for every idle state.
         */
        public static final IdleEdit INSTANCE = new IdleEdit();
        public IdleEdit() {
            super();
        }
    }

    /**
     * Unlike ActiveEdit, this class keeps Object identity equality, so two instances with the same
     * flag are not equal.
     */
    public static final class InactiveEdit extends EditState {
        public final boolean isEditMode;

        public InactiveEdit(boolean isEditMode) {
            super();
            this.isEditMode = isEditMode;
        }
    }

    public static final class ActiveEdit extends EditState {
        public final boolean isEditMode;

        public ActiveEdit(boolean isEditMode) {
            super();
            this.isEditMode = isEditMode;
        }

        @Override
        public final String toString() {
            return "Active(isEditMode=" + this.isEditMode + ')';
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ActiveEdit)) return false;
            ActiveEdit that = (ActiveEdit) other;
            return this.isEditMode == that.isEditMode;
        }

        @Override
        public final int hashCode() {
            // True hashes to 1 and false to 0, which agrees with equals comparing only the flag.
            int result = this.isEditMode ? 1 : 0;
            return result;
        }
    }
}
