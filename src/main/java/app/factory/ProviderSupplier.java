/*
 * A javax.inject Provider that builds a new ProvidedComponent on every get call, with one shared
 * supplier kept in Holder.
 */
package app.factory;

import javax.inject.Provider;

public final class ProviderSupplier
        implements Provider {

    @Override
    public final Object get()
    {
        return new ProvidedComponent();
    }


    public static final class Holder {

        public static final ProviderSupplier INSTANCE = new ProviderSupplier();
    }

}
