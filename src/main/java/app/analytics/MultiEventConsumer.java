/*
 * Routes one RxJava emission to one of six handlers, picked by the kind fixed at construction, and
 * casts the target and value per branch. Kind 1 serializes a string map as an Android resources
 * XML file in app-private storage. Kind 4 seeds the issue flow presenter with its items and start
 * position, and the default branch merges a server comment thread into the add-comment view. The
 * others forward a network value to Braze or trigger reloads. accept declares IOException for the
 * file write.
 */
package app.analytics;

import android.text.TextUtils;

import app.util.Closeables;

import app.flow.IssueFlowPresenter;

import io.reactivex.functions.Consumer;

import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentView;

import app.hub.PublicationsHubViewModel;

import app.catalog.Article;

import app.catalog.newspapers.PublicationsViewModel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import app.remoteconfig.RemoteConfigManager;

import app.events.ArticleEvent;
import events.NetworkEvent;
import events.UpdateEvent;

import dates.DateFormats;

import app.reader.ArticleInfo;
import app.reader.NullIssueSource;

import commentmodel.CommentThread;

import kotlin.text.Charsets;
import android.content.Context;

public final class MultiEventConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public MultiEventConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) throws IOException {
        // Start position used when no item matches the presenter's productId; it stays 0.
        int defaultIndex = 0;
        switch (this.kind) {
            case 0:
                BrazeEventTracker brazeEventTracker = (BrazeEventTracker) this.target;
                NetworkEvent networkEvent = (NetworkEvent) obj;
                brazeEventTracker.syncUser(networkEvent.value);
                return;
            case 1:
                RemoteConfigManager remoteConfigManager = (RemoteConfigManager) this.target;
                Map map = (Map) obj;
                // Writes the config as an Android string resources file.
                StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><resources>");
                // Each entry becomes one string element, and an empty map still yields a complete
                // resources document. Keys and values must be Strings or the casts fail.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    StringBuilder entryBuilder = new StringBuilder("<string name=\"");
                    // htmlEncode escapes markup characters, so a value a<b&c is written as
                    // a&lt;b&amp;c and the file stays well-formed XML.
                    entryBuilder.append(TextUtils.htmlEncode((String) entry.getKey()));
                    entryBuilder.append("\">");
                    String encodedValue = TextUtils.htmlEncode((String) entry.getValue());
                    entryBuilder.append(encodedValue);
                    entryBuilder.append("</string>");
                    String entryXml = entryBuilder.toString();
                    body.append(entryXml);
                }
                String xml = body.append("</resources>").toString();

                // MODE_PRIVATE replaces any existing file with this name rather than appending to
                // it.
                FileOutputStream output = remoteConfigManager.context.openFileOutput(remoteConfigManager.fileName, Context.MODE_PRIVATE);
                try {
                    byte[] bytes = xml.getBytes(Charsets.UTF_8);
                    output.write(bytes);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        Closeables.closeFinally(output, th);
                    }
                }
                Closeables.closeFinally(output, null);
                return;
            case 2:
                PublicationsHubViewModel publicationsHubViewModel = (PublicationsHubViewModel) this.target;
                UpdateEvent updateEvent = (UpdateEvent) obj;
                publicationsHubViewModel.loadNewspapers();
                return;
            case 3:
                PublicationsViewModel publicationsViewModel = (PublicationsViewModel) this.target;
                ArticleEvent articleEvent = (ArticleEvent) obj;
                publicationsViewModel.loadSections();
                return;
            case 4:
                IssueFlowPresenter issueFlowPresenter = (IssueFlowPresenter) this.target;
                List list = (List) obj;
                // Position of the initially requested article; the first one when it is not in the list.
                Iterator articleIterator = list.iterator();
                int index = 0;
                while (true) {
                    if (!articleIterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    Article article = ((ArticleInfo) articleIterator.next()).article;
                    // Compares the article headline with productId; an entry whose article is null
                    // compares as null. Example: items with headlines A, B, C and productId B stop
                    // the loop at index 1.
                    if (Intrinsics.areEqual(article != null ? article.getHeadline() : null, issueFlowPresenter.productId)) {
                        break;
                    }
                    index++;
                }
                issueFlowPresenter.index = index != -1 ? index : defaultIndex;
                // Items are appended, so anything already in flowItems stays ahead of them.
                issueFlowPresenter.flowItems.addAll(list);
                // An empty result signals an error on the playback subject.
                if (issueFlowPresenter.flowItems.isEmpty()) {
                    issueFlowPresenter.playbackSubject.onError(new RuntimeException("Empty provider!"));
                }
                issueFlowPresenter.playbackSubject.onNext(new app.flow.EmptyListener());
                return;
            default:
                AddCommentView addCommentView = (AddCommentView) this.target;
                CommentThread commentThread = (CommentThread) obj;
                // The view's handler receives one message before the merge and another after it,
                // bracketing the update of the shared commentsThread.
                addCommentView.handler.sendEmptyMessage(200005);
                CommentThread thread = addCommentView.commentsThread;
                thread.id = commentThread.id;
                // Name, title and description keep their local values and are taken from the
                // server only when empty; the counts, flags, times and comment collections below
                // are always overwritten.
                String currentName = thread.name;
                SimpleDateFormat dateFormat = DateFormats.dateFormat;
                if (TextUtils.isEmpty(currentName)) {
                    thread.name = commentThread.name;
                }
                if (TextUtils.isEmpty(thread.title)) {
                    thread.title = commentThread.title;
                }
                if (TextUtils.isEmpty(thread.description)) {
                    thread.description = commentThread.description;
                }
                thread.count = commentThread.count;
                thread.totalCount = commentThread.totalCount;
                thread.pageCount = commentThread.pageCount;
                thread.enabled = commentThread.enabled;
                thread.startTime = commentThread.startTime;
                thread.endTime = commentThread.endTime;
                // The comments as the server now lists them, the one just sent among them.
                thread.comments = commentThread.comments;
                thread.commentsById = commentThread.commentsById;
                addCommentView.handler.sendEmptyMessage(200001);
                return;
        }
    }
}
