package app.registration2;

/**
 * Mapper for the response to a credit-card data update.
 */
public final class UpdateCCDataMapper {
}
