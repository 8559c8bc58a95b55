/*
 * get makes a new ReaderLayout on every call, so any single instance must be kept by the caller;
 * InstanceHolder shares one factory.
 */
package reader;

import javax.inject.Provider;

/** Creates the ReaderLayout the data component keeps as a singleton. */
public final class ReaderLayoutFactory implements Provider<ReaderLayout> {
    @Override
    public final ReaderLayout get() {
        return new ReaderLayout();
    }

    public static final class InstanceHolder {
        public static final ReaderLayoutFactory INSTANCE = new ReaderLayoutFactory();
    }
}
