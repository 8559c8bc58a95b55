package app.factory;

/** The component ProviderSupplier hands out: a new instance on each request, holding no state. */
public final class ProvidedComponent {
}
