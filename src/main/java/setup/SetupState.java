/*
 * Holds the connection factory it was built with.
 */
package setup;

import app.service2.PostConnectionFactory;

/** The setup state the data component provides, one per app; it posts through the given connection factory. */
public final class SetupState {
    /**
     * Set once in the constructor and never replaced.
     */
    public final PostConnectionFactory connectionFactory;

    public SetupState(PostConnectionFactory connectionFactory) {
        this.connectionFactory = connectionFactory;
    }
}
