/*
 * Extends IssueSelection with the order screen's state. update fills the selection, supplements
 * and service options from a filter's search results and defaults the result's service and date.
 * loadIssueDates then fetches the dates for the chosen service and cid. Both read and write
 * mResult.
 */
package order;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.catalog3.Publication;
import app.core.OrderHelper;
import app.hotzone.HotzoneInfo;
import app.issue.IssueSelection;
import app.subscription.IssuesLoader;

/**
 * What the order screen works on: the publication, its supplements and issue dates, the services it
 * can be ordered through, and the result the user builds (issue, service, options). It is the
 * order screen's IssueSelection: the names below stand for its fields (mSelectedNewspaper for
 * selectedIssue, mParentNewspaper for pendingIssue, mService for service, mServiceOptions for
 * downloadQueue, mResult for settings).
 */
public final class OrderModel extends IssueSelection {
    /**
     * Taken from settings once, when the object is built; if settings is later replaced, mResult
     * still points at the old object.
     */
    public final OrderHelper.Result mResult = settings;
    /** The supplements of the parent publication. */
    public List<Publication> newspapers;
    public List<IssueDateInfo> mIssueDates;
    public ArrayList<SubItems> mSubItems;
    public List<Service> mServices = new ArrayList<>();
    public HotzoneInfo mHotzone;
    public boolean mDownloading;
    public boolean mDownloadOnOpen;
    public boolean mForceDownload;
    public boolean mIsFavorite;
    public boolean mFavorites;
    public int mMode;

    public OrderModel() {
        // The service options live in the inherited downloadQueue, which starts here as an empty
        // LinkedList.
        downloadQueue = new LinkedList<Service>();
    }

    public Publication getMSelectedNewspaper() {
        return selectedIssue;
    }

    public void setMSelectedNewspaper(Publication newspaper) {
        selectedIssue = newspaper;
    }

    public Publication getMParentNewspaper() {
        return pendingIssue;
    }

    public void setMParentNewspaper(Publication newspaper) {
        pendingIssue = newspaper;
    }

    public List<Publication> getMSupplements() {
        return newspapers;
    }

    public void setMSupplements(List<Publication> supplements) {
        newspapers = supplements;
    }

    /** A service fixed by the caller; null lets the user choose among mServiceOptions. */
    public Service getMService() {
        return service;
    }

    public void setMService(Service service) {
        this.service = service;
    }

    @SuppressWarnings("unchecked")
    public List<Service> getMServiceOptions() {
        return downloadQueue;
    }

    public void setMServiceOptions(List<Service> options) {
        // A LinkedList is kept as it is, so later changes by the caller show here. Other lists are
        // copied, and a null list throws from the LinkedList constructor.
        downloadQueue = options instanceof LinkedList ? (LinkedList) options : new LinkedList<>(options);
    }

    /** Loads the issue dates of the chosen publication on the chosen service, newest first. */
    public void loadIssueDates() {
        // A service already in the result wins over the fixed one. With neither, or without a cid,
        // the dates become an empty list and the date is left alone.
        Service service = mResult.service != null ? mResult.service : this.service;
        if (service == null || mResult.cid == null) {
            mIssueDates = new ArrayList<>();
            return;
        }
        // Blocks the calling thread until the loader's Single returns, and rethrows its error.
        mIssueDates = IssuesLoader.loadIssues(service, mResult.cid).blockingGet();
        if (mResult.selectedDate == null && !mIssueDates.isEmpty()) {
            mResult.selectedDate = mIssueDates.get(0);
        }
    }

    /**
     * Takes the publications the filter found: the one with the ordered cid is selected, those whose
     * parent it is are its supplements, and the services carrying it are the options.
     */
    public OrderModel update(List<Publication> found, NewspaperFilter filter) {
        // The earlier selection, supplements and options are cleared first, and the new options
        // list is installed before it is filled.
        selectedIssue = null;
        newspapers = new ArrayList<>();
        LinkedList<Service> options = new LinkedList<>();
        downloadQueue = options;
        for (Publication newspaper : found) {
            // A null cid matches nothing in either branch. When several entries carry the cid, the
            // first becomes the selection and their services merge without duplicates: [S1, S2]
            // and [S2, S3] give [S1, S2, S3].
            if (newspaper.cid != null && newspaper.cid.equals(mResult.cid)) {
                if (selectedIssue == null) {
                    selectedIssue = newspaper;
                }
                for (Service service : newspaper.getServices()) {
                    if (!options.contains(service)) {
                        options.add(service);
                    }
                }
            } else if (mResult.cid != null && mResult.cid.equals(newspaper.parentCid)) {
                newspapers.add(newspaper);
            }
        }
        // The parent is the selection itself, or null when nothing matched.
        pendingIssue = selectedIssue;
        if (selectedIssue != null) {
            mIsFavorite = selectedIssue.favorite;
            if (mResult.service == null) {
                // The result's service is kept if already set; otherwise it becomes the fixed
                // service, else the first option (S1 above), else null.
                mResult.service = service != null ? service : (options.isEmpty() ? null : options.get(0));
            }
            if (mResult.selectedDate == null) {
                mResult.selectedDate = new IssueDateInfo(selectedIssue);
            }
        }
        return this;
    }

    /** One group of other titles shown under the order: the supplements or the latest issues. */
    public static final class SubItems {
        public enum Type { SUPPLEMENTS, LATEST_ISSUES }

        public final Type type;
        /**
         * Starts empty; whoever builds the group fills it.
         */
        public final ArrayList<Publication> items = new ArrayList<>();
        public String title;
        public int titleResId;

        public SubItems(Type type) {
            this.type = type;
        }
    }

    /** The options an order can carry. */
    public static final class Options {
        public enum Type { SUPPLEMENTS, AUTO_DOWNLOAD }
    }
}
