/*
 * Storage listener tied to one download service: each storage state change calls
 * startPendingDownloads with whether a network connection exists at that moment, and the service
 * chooses between restarting and stopping.
 */
package app.download4;

import app.core.FileStorage;
import app.core.NetworkUtils;

import com.evsanor.pressreader.android.core.downloading.DownloadService;

/**
 * When the storage state changes, the download service starts its pending downloads again, or
 * stops them all if storage or the connection is gone.
 */
public final class ServiceStartCallback implements FileStorage.StorageListener {
    public final DownloadService service;

    public ServiceStartCallback(DownloadService service) {
        this.service = service;
    }

    @Override
    public void onStorageStateChanged() {
        service.startPendingDownloads(NetworkUtils.isConnected());
    }
}
