/*
 * Provider whose get builds a new DownloadNotifier on every call, so keeping a single instance is
 * up to the component. InstanceHolder supplies the stateless factory once, on first use.
 */
package downloads;

import app.download4.DownloadNotifier;

import javax.inject.Provider;

/** Creates the DownloadNotifier (download and issue notifications) the data component keeps as a singleton. */
public final class DownloadNotifierFactory implements Provider<DownloadNotifier> {
    @Override
    public final DownloadNotifier get() {
        return new DownloadNotifier();
    }

    public static final class InstanceHolder {
        public static final DownloadNotifierFactory INSTANCE = new DownloadNotifierFactory();
    }
}
