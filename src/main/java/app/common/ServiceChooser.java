/*
 * Immutable holder whose owner is typed Object, so readers must cast it.
 */
package app.common;

/**
 * Where the choice of a service is asked: owner is the authorizer whose dialog context shows the
 * list.
 */
public final class ServiceChooser {
    public final Object owner;

    public ServiceChooser(Object owner) {
        this.owner = owner;
    }
}
