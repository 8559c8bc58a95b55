/*
 * Holds one flag saying whether comments are disabled, with equality and hashing based only on
 * that flag.
 */
package app.catalog;

public final class Restrictions {
    /**
     * Comments count as allowed unless this is set.
     */
    public boolean commentsDisabled = false;



    @Override
    public final String toString() {
        return "Restrictions(commentsDisabled=" + this.commentsDisabled + ")";
    }

    @Override
    public final boolean equals(Object o) {


        if (this != o) {
            if (o instanceof Restrictions) {
                Restrictions other = (Restrictions)o;
                return this.commentsDisabled == other.commentsDisabled;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // The hash is 1 when comments are disabled and 0 otherwise, so equal objects always hash
        // alike.
        int value = this.commentsDisabled ? 1 : 0;


        int result;
        if (value != 0) {
            result = 1;
        } else {
            result = value;
        }


        return result;
    }
}
