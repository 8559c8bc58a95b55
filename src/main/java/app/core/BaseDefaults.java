package app.core;

/**
 * The state of an operation as a closed set: AppDefaults (in progress), Success (with data) or
 * Failure (with the error).
 */
public abstract class BaseDefaults {
}
