/*
 * Builds the choices for how long back issues are kept: fixed day counts plus matching localized
 * labels, read from the app context when the object is constructed.
 */
package app.storage;

import com.evsanor.magnoliabn2.android.R;

import app.di3.AppComponent;

public final class StorageCleanupOptions {

    public final int[] dayOptions = new int[]{3, 7, 14, 30, 60};
    /**
     * One slot longer than dayOptions so index 0 can hold the off choice. Label i+1 matches
     * dayOptions[i], so label 2 is the 7-day entry.
     */
    public String[] dayLabels = new String[this.dayOptions.length + 1];

    public StorageCleanupOptions() {
        // The first label turns cleanup off, the rest match dayOptions
        this.dayLabels[0] = AppComponent.getInstance().appContext.getString(R.string.cleanup_never);
        int i = 1;
        for (int days : this.dayOptions) {
            this.dayLabels[i++] = AppComponent.getInstance().appContext.getString(R.string.keep_back_issues, days);
        }
    }
}
