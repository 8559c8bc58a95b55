/*
 * Each get call creates one of two objects, chosen by kind: a NewspaperGroupDao built from a
 * DataRepository, or a PostConnectionFactory built from a ServiceReachability. The wrapped
 * provider must supply the type that the kind expects, or the cast fails.
 */
package app.database2;

import app.core.DataRepository;
import app.core.ServiceReachability;
import app.service2.PostConnectionFactory;

public final class DaoFactory implements javax.inject.Provider
{
    public final int kind;
    public final javax.inject.Provider provider;

    public DaoFactory(javax.inject.Provider provider, int kind) 
    {
        this.kind = kind;
        this.provider = provider;
    }

    public static DaoFactory of(javax.inject.Provider provider)
    {
        return new DaoFactory(provider, 0);
    }

    @Override
    public final Object get()
    {
        // Kind 0, which of() always uses, builds the dao. Every other value falls to the default
        // branch, so kind 1 yields a PostConnectionFactory.
        switch (this.kind)
        {
            case 0:
            {
                final DataRepository dataRepository = (DataRepository) provider.get();
                NewspaperGroupDao entry = new NewspaperGroupDao(dataRepository);
                return entry;
            }
            default:
            {
                final ServiceReachability serviceReachability = (ServiceReachability) this.provider.get();
                final PostConnectionFactory newInstance = new PostConnectionFactory(serviceReachability);
                return newInstance;
            }
        }
    }
}
