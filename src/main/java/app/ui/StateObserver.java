/*
 * Reacts only to a value equal to Boolean.TRUE; false, null or any other object does nothing. On
 * TRUE it calls load(true) on the account details fragment's sessionHelper, and it skips the call
 * when that helper is null. The kind field does not change the path.
 */
package app.ui;

import androidx.lifecycle.Observer;

/**
 * Kind 0: the profile was changed on another screen (password, personal info); the account
 * details load the user's info again.
 */
public final class StateObserver implements Observer<Object> {
    public final Object target;
    public final int kind;

    public StateObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        AccountDetailsFragment fragment = (AccountDetailsFragment) target;
        // No presenter when the fragment has no service: there is nothing to reload then.
        if (Boolean.TRUE.equals(value) && fragment.sessionHelper != null) {
            fragment.sessionHelper.load(true);
        }
    }
}
