package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.content.Context;

import java.util.Objects;

import ce.ContextModuleBinding;

import app.di3.ContextModule;

import app.core.ServiceRepository;

import app.di4.ServiceModule;

import javax.inject.Provider;

/**
 * The kind value picks which object is provided: 0 gives a ProfileTracker built from a Context
 * provider, 1 gives a SessionHolder on the module's context, any other kind the module's tracker.
 */
public class ProviderFactory implements Provider {
        public final int kind;
        public final Object target;

    public ProviderFactory(Object target, int kind) {
        this.kind = kind;
        this.target = target;

    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                Context context = (Context) ((Provider) target).get();
                return new ProfileTracker(context);
            }
            case 1: {
                Objects.requireNonNull((ContextModule) target);
                return new session.SessionHolder(((ContextModule) target).context);
            }
            default: {
                ServiceRepository tracker = ((ServiceModule) target).dataStore;
                // A null tracker fails here with this message instead of later at the point of
                // use.
                Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable @Provides method");
                return tracker;
            }
        }
    }

}
