/*
 * Lifecycle view model for the purchase confirmation dialog, so its state survives configuration
 * changes. It holds the bought issue, its period, a skip-download flag and a one-shot confirmed
 * flag. canContinue depends on the issue and the confirmed flag.
 */
package app.payment3;

import androidx.lifecycle.ViewModel;

import app.core.Period;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

/**
 * State of the purchase confirmation dialog: the issue bought (if any), its schedule, and whether
 * the issue was already opened from the dialog.
 */
public final class PremiumConfirmationViewModel extends ViewModel {
    /**
     * Null for a premium-plan purchase; isPremiumIssue and canContinue both depend on this.
     */
    private NewspaperInfo newspaperInfo;
    private Period period;
    /** The issue is already cached, so opening it needs no download. */
    private boolean skipDownload = true;
    /** Set once the issue has been opened from this dialog. */
    public boolean confirmed;

    public NewspaperInfo getNewspaperInfo() {
        return newspaperInfo;
    }

    public void setNewspaperInfo(NewspaperInfo newspaperInfo) {
        this.newspaperInfo = newspaperInfo;
    }

    public Period getPeriod() {
        return period;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    public boolean getSkipDownload() {
        return skipDownload;
    }

    public void setSkipDownload(boolean skipDownload) {
        this.skipDownload = skipDownload;
    }

    /** An issue purchase (single or subscription) carries the issue; a premium plan does not. */
    public boolean isPremiumIssue() {
        return newspaperInfo != null;
    }

    /** Going on opens the issue, so it needs one that was not opened yet. */
    public boolean canContinue() {
        // Returns false once confirmed is set, so the issue opens at most once per view model,
        // including across recreation.
        return newspaperInfo != null && !confirmed;
    }
}
