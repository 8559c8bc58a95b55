/*
 * Serves two roles through four untyped fields. With the no-arg constructor and the fields set to
 * a Context, ClientInfo, SettingsStore and ComponentModule, build() checks each one and creates an
 * AdComponent from them. With the four-argument constructor, configure() writes the record type,
 * name, status and label into a RecordBuilder's header, payload and record. What the fields hold
 * decides which call works, and calling the other one fails on its casts with ClassCastException.
 */
package app.ads;

import android.content.Context;

import app.client.ClientInfo;
import app.settings.SettingsStore;

public final class ComponentBuilder implements RecordConfigurator {
    // Hold either the inputs for build() or the values applied by configure().
    public Object context;
    public Object config;
    public Object provider;
    public Object options;

    public ComponentBuilder() {
    }

    public ComponentBuilder(RecordType container, String file, StatusCode error, String state) {
        this.context = container;
        this.config = file;
        this.provider = error;
        this.options = state;
    }

    /**
     * Each field goes to Checks.requireSet with its expected class before any of them is passed to
     * the AdComponent constructor, in the same order.
     */
    public final AdComponent build() {
        Checks.requireSet((Context) this.context, Context.class);
        Checks.requireSet((ClientInfo) this.config, ClientInfo.class);
        Checks.requireSet((SettingsStore) this.provider, SettingsStore.class);
        Checks.requireSet((ComponentModule) this.options, ComponentModule.class);
        return new AdComponent((Context) this.context, (ClientInfo) this.config, (SettingsStore) this.provider, (ComponentModule) this.options);
    }

    @Override public final void configure(RecordBuilder builder) {
        RecordType container = (RecordType) this.context;
        String file = (String) this.config;
        StatusCode error = (StatusCode) this.provider;
        String state = (String) this.options;

        // The header is edited through a builder copy. If that builder is marked built,
        // copyOnWrite runs and the flag is cleared before any setter touches its instance.
        HeaderBuilder header = builder.getHeader().toBuilder();
        if (header.isBuilt) {
            header.copyOnWrite();
            header.isBuilt = false;
        }
        HeaderMessage.setType(header.instance, container);
        // The edited header only reaches the record through setHeader, so this write-back is
        // needed for the type change to appear in builder.
        builder.setHeader(header);

        PayloadBuilder payload = builder.instance.getPayload().toBuilder();
        if (payload.isBuilt) {
            payload.copyOnWrite();
            payload.isBuilt = false;
        }
        PayloadMessage.setName(payload.instance, file);
        // The built-flag guard runs again before the second setter, as it does before every setter
        // on any builder in this method.
        if (payload.isBuilt) {
            payload.copyOnWrite();
            payload.isBuilt = false;
        }
        PayloadMessage.setStatus(payload.instance, error);
        builder.setPayload(payload);

        // The record builder gets the same guard before its label is written straight onto its
        // instance, after the header and payload have been set back.
        if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }
        RecordMessage.setLabel(builder.instance, state);
    }
}
