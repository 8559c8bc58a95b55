/*
 * Static helpers that find or create library items and open them. A request first looks for an
 * existing usable item, one that is not local and not deleted. If none exists, fetchAndOpen loads
 * the publication asynchronously and NewspaperOpenCallback continues the flow. openWhenReady may
 * ask the activity to confirm a download on a mobile network before opening, and openReady runs
 * the final checks and hands an OpenIssueCallable to the expiry helper. Pending loads live in one
 * static CompositeDisposable shared by all callers, which dispose clears.
 */
package app.library2;

import app.util.ExpiryHelper;

import android.app.Activity;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.publications.model.Document;

import java.util.Date;

import app.catalog3.Publication;
import app.core.NetworkUtils;
import app.di3.AppComponent;
import app.dispatch2.BaseActivity;
import app.document.LibraryDocument;
import app.library3.IssueItem;
import app.mylibrary.MyLibraryItemDbAdapter;

public final class OpenNewspaperHelper {
    /**
     * Static and shared by every screen, so dispose from one presenter also cancels loads started
     * by others.
     */
    public static final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Items are looked up by the key "doc_id_" plus the document id. A missing, local or deleted
     * match is replaced by a new LibraryDocument, which is saved to the database and added to the
     * library.
     */
    public static IssueItem findOrCreateItem(Document document) {
        IssueItem item = AppComponent.getInstance().getLibrary().getItemByKey("doc_id_" + document.getId());
        if (item == null || item.isLocal || item.isDeleted) {
            item = new LibraryDocument(document);
            item.publicationKind = Publication.PublicationKind.Document;
            // The value returned by the database insert is stored as fileSize, and the line below
            // copies it into rowId.
            item.fileSize = MyLibraryItemDbAdapter.insertItem(item);
            // The download service finds the item by its row id.
            item.rowId = item.fileSize;
            AppComponent.getInstance().getLibrary().addItem(item);
        }
        return item;
    }

    /**
     * When a usable item already exists it is opened only if open is true; otherwise the
     * publication is fetched with openAfterOrder set from open.
     */
    public static void openOrDownload(BaseActivity host, NewspaperInfo newspaperInfo, boolean returnToMyLibrary, boolean open) {
        IssueItem existing = AppComponent.getInstance().getLibrary().getItem(newspaperInfo.cid, newspaperInfo.issueDate);
        if (existing != null && !existing.isLocal && !existing.isDeleted) {
            if (!open) return;
            OpenNewspaperHelper.openIssue(host, newspaperInfo.cid, newspaperInfo.issueDate);
            return;
        }
        IssueOpener.OpenOptions options = new IssueOpener.OpenOptions(newspaperInfo);
        options.openAfterOrder = open;
        options.returnToMyLibrary = returnToMyLibrary;
        OpenNewspaperHelper.fetchAndOpen(host, options, null);
    }

    public static void openDocument(BaseActivity baseActivity, Document document) {
        IssueItem item = OpenNewspaperHelper.findOrCreateItem(document);
        item.setPaused(false);
        baseActivity.startActivity(AppComponent.getInstance().getSettingsStore().createItemIntent(item));
    }

    /**
     * Fast path for items already in the library; otherwise the publication is loaded on a
     * background Single and delivered on the main thread.
     */
    public static void fetchAndOpen(BaseActivity host, IssueOpener.OpenOptions openOptions, Runnable runnable) {
        NewspaperInfo info = openOptions.newspaperInfo;
        IssueItem item = AppComponent.getInstance().getLibrary().getItem(info.cid, info.issueDate);
        if (item != null && !item.isLocal && !item.isDeleted) {
            OpenNewspaperHelper.openWhenReady(host, info, item, runnable);
            return;
        }
        io.reactivex.Single single = AppComponent.getInstance().getSubscriptions().loadPublication(info.cid).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        NewspaperOpenCallback callback = new NewspaperOpenCallback(info, host, openOptions, runnable);
        // No error consumer is supplied, so a failed load goes to RxJava's global error handler as
        // OnErrorNotImplementedException.
        io.reactivex.functions.Consumer onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
        io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(callback, onError);
        single.subscribe(observer);
        // The observer is kept so dispose can cancel a load that is still pending.
        disposables.add(observer);
    }

    public static void openWhenReady(BaseActivity activity, NewspaperInfo newspaperInfo, IssueItem issueItem, Runnable runnable) {
        // Confirmation is asked for only when all of these hold: not downloaded, a live activity,
        // a mobile network, and the item not selected. Otherwise it opens directly.
        if (!issueItem.isDownloaded() && activity != null && !activity.isFinishing() && NetworkUtils.isMobileNetwork() && !issueItem.isSelected) {
            activity.runOrConfirmDownload(() -> OpenNewspaperHelper.openReady(activity, newspaperInfo, runnable), issueItem);
            return;
        }
        OpenNewspaperHelper.openReady(activity, newspaperInfo, runnable);
    }

    public static void openIssue(BaseActivity activity, String cid, Date date) {
        IssueItem issueItem = AppComponent.getInstance().getLibrary().getItem(cid, date);
        // When there is no usable item this does nothing and gives no feedback.
        if (issueItem != null && !issueItem.isLocal && !issueItem.isDeleted) {
            NewspaperInfo newspaperInfo = new NewspaperInfo();
            newspaperInfo.cid = cid;
            newspaperInfo.issueDate = date;
            OpenNewspaperHelper.openWhenReady(activity, newspaperInfo, issueItem, null);
        }
    }

    public static void openReady(Activity activity, NewspaperInfo newspaperInfo, Runnable runnable) {
        if (newspaperInfo == null) {
            return;
        }
        IssueItem item = AppComponent.getInstance().getLibrary().getItem(newspaperInfo.cid, newspaperInfo.issueDate);
        // Every failed guard returns silently, so the caller's runnable does not run in those
        // cases.
        if (item == null) return;
        if (!item.isAvailable()) return;
        // A not-downloaded, unselected item on a mobile network is not opened here.
        if (!item.isDownloaded() && NetworkUtils.isMobileNetwork() && !item.isSelected) {
            return;
        }
        // The expiry helper receives the opener callable and decides whether it runs.
        ExpiryHelper.handleExpiredNewspaper(activity, null, item, new OpenIssueCallable(item, newspaperInfo, activity, runnable));
    }

    public static void dispose() {
        // clear disposes the pending loads but leaves the container usable, which the static field
        // depends on for later calls.
        disposables.clear();
    }
}
