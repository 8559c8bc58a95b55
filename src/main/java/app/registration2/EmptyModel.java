package app.registration2;

/**
 * Mapper for Dq responses that carry no data of their own.
 */
public final class EmptyModel {
}
