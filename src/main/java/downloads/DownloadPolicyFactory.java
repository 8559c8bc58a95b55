/*
 * Provider that returns a new DownloadPolicy on each get. The shared factory in InstanceHolder is
 * created when the holder is first used.
 */
package downloads;

import javax.inject.Provider;

/** Creates the DownloadPolicy the data component keeps as a singleton. */
public final class DownloadPolicyFactory implements Provider<DownloadPolicy> {
    @Override
    public final DownloadPolicy get() {
        return new DownloadPolicy();
    }

    public static final class InstanceHolder {
        public static final DownloadPolicyFactory INSTANCE = new DownloadPolicyFactory();
    }
}
