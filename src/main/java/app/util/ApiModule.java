package app.util;

/**
 * The module that supplies the API client settings of the application component; its factory builds them, so it holds no state.
 */
public final class ApiModule {
}
