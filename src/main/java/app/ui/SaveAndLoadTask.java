/*
 * Runs on an AsyncTask. The background step deauthorizes the host's service, then registers the
 * device again using the service's url and name. The main-thread step then asks the parent
 * fragment to refresh, unless the host is finishing.
 */
package app.ui;

import android.os.AsyncTask;

import com.evsanor.pressreader.android.core.Service;

import logging.Logger;

public final class SaveAndLoadTask extends AsyncTask<Void, Void, Void> {

    public final AccountDetailsFragment host;

    public SaveAndLoadTask(AccountDetailsFragment host) {
        this.host = host;
    }

    @Override
    public final Void doInBackground(Void[] params) {
        try {
            // deauthorize runs before registerDevice. If it throws, the catch skips registration,
            // but the refresh below still happens.
            host.settingsRepository.deauthorize(host.service, false);

            Service service = host.service;
            host.settingsRepository.registerDevice(service.url, service.getName());
        } catch (Exception e) {
            // Any exception is logged and swallowed, so onPostExecute runs either way.
            Logger.log(e);
        }
        return null;
    }

    @Override
    public final void onPostExecute(Void unused) {
        // The parent must implement AccountDetailsFragment.AccountParent, otherwise this cast throws.
        if (!host.isFinishing()) {
            ((AccountDetailsFragment.AccountParent) host.getParentFragment()).onRefreshRequested();
        }
    }
}
