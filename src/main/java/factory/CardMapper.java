/*
 * A stateless instance type with no fields and no methods of its own.
 */
package factory;

/**
 * Maps Braze content cards for the home; AppboyCardsManager holds one, handed in by
 * CardsProviderFactory.
 */
public final class CardMapper {

    public CardMapper() {
    }
}
