/*
 * Supplies reading-map helpers for radio playback and reaches the application graph through a
 * static accessor.
 */
package app.di3;

import app.util.SystemDnsResolver;

import readingdata.ReadingMapSource;
import readingmap.ReadingMapHelper;

/**
 * Builds a new reading-map helper for the radio player on each get; its periods go to the app
 * graph's reading-map sink. Kind 1 is the only kind the application component asks for.
 */
public final class NetworkModule implements javax.inject.Provider<ReadingMapHelper> {
    public final SystemDnsResolver module;
    public final int kind;

    public NetworkModule(SystemDnsResolver module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public final ReadingMapHelper get() {
        // The sink is looked up at call time, so the graph behind AppComponent.getInstance must
        // exist before the first get(). Each call pairs a fresh source labelled "Radio" with that
        // sink.
        return new ReadingMapHelper(new ReadingMapSource("Radio", 1), AppComponent.getInstance().getReadingMapSink());
    }
}
