package store;

/**
 * The module that supplies the request mapper of the push component; its factory builds the
 * mapper from the service client and the settings, so it holds no state.
 */
public final class RequestModule {
}
