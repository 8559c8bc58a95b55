/*
 * Holds the single value that incoming states are compared with.
 */
package state;

/**
 * The authorization state a flow waits for; items are matched against requiredState.
 */
public final class AuthState {
    public final Object requiredState;

    public AuthState(Object requiredState) {
        this.requiredState = requiredState;
    }
}
