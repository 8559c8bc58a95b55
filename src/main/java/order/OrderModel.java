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
import app.subscription.IssuesLoader;

/**
 * What the order screen works on: the publication, its supplements and issue dates, the services it
 * can be ordered through, and the result the user builds (issue, service, options).
 */
public final class OrderModel {
    public final OrderHelper.Result mResult = new OrderHelper.Result();
    public Publication mSelectedNewspaper;
    public Publication mParentNewspaper;
    public List<Publication> mSupplements;
    public List<IssueDateInfo> mIssueDates;
    public ArrayList<SubItems> mSubItems;
    /** A service fixed by the caller; null lets the user choose among mServiceOptions. */
    public Service mService;
    public List<Service> mServices = new ArrayList<>();
    public List<Service> mServiceOptions = new LinkedList<>();
    public HotzoneInfo mHotzone;
    public boolean mDownloading;
    public boolean mDownloadOnOpen;
    public boolean mForceDownload;
    public boolean mIsFavorite;
    public boolean mFavorites;
    public int mMode;

    /** Loads the issue dates of the chosen publication on the chosen service, newest first. */
    public void loadIssueDates() {
        Service service = mResult.service != null ? mResult.service : mService;
        if (service == null || mResult.cid == null) {
            mIssueDates = new ArrayList<>();
            return;
        }
        mIssueDates = IssuesLoader.loadIssues(service, mResult.cid).blockingGet();
        if (mResult.selectedDate == null && !mIssueDates.isEmpty()) {
            mResult.selectedDate = mIssueDates.get(0);
        }
    }

    /**
     * Takes the publications the filter found: the one with the ordered cid is selected, those whose
     * parent it is are its supplements, and the services carrying it are the options.
     */
    public OrderModel update(List<Publication> newspapers, NewspaperFilter filter) {
        mSelectedNewspaper = null;
        mSupplements = new ArrayList<>();
        mServiceOptions = new LinkedList<>();
        for (Publication newspaper : newspapers) {
            if (newspaper.cid != null && newspaper.cid.equals(mResult.cid)) {
                if (mSelectedNewspaper == null) {
                    mSelectedNewspaper = newspaper;
                }
                for (Service service : newspaper.getServices()) {
                    if (!mServiceOptions.contains(service)) {
                        mServiceOptions.add(service);
                    }
                }
            } else if (mResult.cid != null && mResult.cid.equals(newspaper.parentCid)) {
                mSupplements.add(newspaper);
            }
        }
        mParentNewspaper = mSelectedNewspaper;
        if (mSelectedNewspaper != null) {
            mIsFavorite = mSelectedNewspaper.favorite;
            if (mResult.service == null) {
                mResult.service = mService != null ? mService : (mServiceOptions.isEmpty() ? null : mServiceOptions.get(0));
            }
            if (mResult.selectedDate == null) {
                mResult.selectedDate = new IssueDateInfo(mSelectedNewspaper);
            }
        }
        return this;
    }

    /** One group of other titles shown under the order: the supplements or the latest issues. */
    public static final class SubItems {
        public enum Type { SUPPLEMENTS, LATEST_ISSUES }

        public final Type type;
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
