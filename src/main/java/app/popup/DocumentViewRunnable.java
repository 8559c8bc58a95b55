/*
 * Runnable that finds the featured document whose id matches and opens it in the reader. It reads
 * FeaturedRepository's static list. When a list position came with the request, that position is
 * tracked together with the document's title. The owner is cast to the popup's JsBridge to reach
 * the dialog and its activity.
 */
package app.popup;

import com.evsanor.pressreader.android.publications.model.Document;

import java.util.List;

import android.app.Activity;
import android.text.TextUtils;

import app.catalog5.FeaturedRepository;
import app.di3.AppComponent;
import app.dispatch2.BaseActivity;
import app.library2.OpenNewspaperHelper;

/**
 * Runnables posted on the main thread, chosen by kind. Kind 2: the popup's page asked for a
 * featured document by id; it opens in the reader, and a list position that came with it is
 * tracked with the document's title.
 */
public final class DocumentViewRunnable implements Runnable {
    public final Object owner;
    public final String documentId;
    public final String listIndex;
    public final int kind;

    public DocumentViewRunnable(Object owner, String documentId, String listIndex, int kind) {
        this.owner = owner;
        this.documentId = documentId;
        this.listIndex = listIndex;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // owner must be a PopupDialog.JsBridge, or this cast throws.
        PopupDialog dialog = ((PopupDialog.JsBridge) owner).dialog;
        List<Document> documents = FeaturedRepository.documents;
        // If the featured documents are not loaded, nothing happens and nothing is reported.
        if (documents == null) {
            return;
        }
        for (Document document : documents) {
            // documentId must be non-null. Only the first document with a matching id is used.
            if (documentId.equals(document.getId())) {
                if (!TextUtils.isEmpty(listIndex)) {
                    // listIndex must be a decimal integer, for example "3", because parseInt
                    // throws on any other text. Tracking happens before the activity check, so the
                    // index is recorded even if nothing opens.
                    AppComponent.getInstance().analyticsTracker.trackListIndex(Integer.parseInt(listIndex), document.getTitle());
                }
                Activity activity = dialog.activity;
                // Only a BaseActivity can open the document; with any other activity the match is
                // found but nothing opens.
                if (activity instanceof BaseActivity) {
                    OpenNewspaperHelper.openDocument((BaseActivity) activity, document);
                }
                return;
            }
        }
    }
}
