/*
 * get makes a new ReaderSettings on every call, so any single instance must be kept by the caller;
 * InstanceHolder shares one factory.
 */
package reader;

import javax.inject.Provider;

/** Creates the ReaderSettings the data component keeps as a singleton. */
public final class ReaderSettingsFactory implements Provider<ReaderSettings> {
    @Override
    public final ReaderSettings get() {
        return new ReaderSettings();
    }

    public static final class InstanceHolder {
        public static final ReaderSettingsFactory INSTANCE = new ReaderSettingsFactory();
    }
}
