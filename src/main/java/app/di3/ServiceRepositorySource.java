/*
 * Supplies the service repository from the account module and checks it for null on each get().
 */
package app.di3;

import app.core.ServiceRepository;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Hands out the service repository the account module holds.
 */
public final class ServiceRepositorySource implements Provider<ServiceRepository> {
    public final AccountModule module;
    public final int kind;

    public ServiceRepositorySource(AccountModule module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public ServiceRepository get() {
        // A null module throws NullPointerException here, before the message check below.
        ServiceRepository serviceRepository = module.serviceRepository;
        // A null field throws NullPointerException with this message, so callers never receive
        // null.
        Objects.requireNonNull(serviceRepository, "Cannot return null from a non-@Nullable @Provides method");
        return serviceRepository;
    }
}
