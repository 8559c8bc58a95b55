/*
 * Represents a Document as a library item, reading its properties from the Document and keeping
 * download state in flags that are persisted through MyLibraryItemDbAdapter. It is built either
 * from a Document, which is serialized to JSON in summary, or from that JSON, which is parsed
 * back. setPaused, setDownloadState, clearDownloadState and stop change flag bits and persist
 * them. loadArticlesAsync builds the page layout through DocumentCallable, and deleteIssue removes
 * the item and then its stored data.
 */
package app.document;

import android.text.TextUtils;

import com.evsanor.pressreader.android.publications.model.Document;
import com.squareup.moshi.Moshi;

import app.catalog.Issue;
import app.catalog.IssueLayout;

import app.articlecache.PageTable;

import app.database.ExpungeCleanup;

import app.mylibrary.MyLibraryItemDbAdapter;
import app.mylibrary.MyLibraryStatsDbAdapter;

import app.library3.IssueItem;

import app.catalog3.Publication;

import app.di3.AppComponent;

import app.core.NetworkUtils;
import app.core.TaskExecutor;

import app.library2.ItemHolder;

import logging.Logger;

import images.ImageBaseUrl;

import app.bus.EventBus;

import streams.StreamUtils;

import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Wraps a {@link Document} with the properties and logic of a library item.
 */
public final class LibraryDocument extends IssueItem {

  public Document document;
  /**
   * Created on first use, so every getMetadata call returns the same DocumentInfo.
   */
  public final Lazy<Issue> info = LazyKt.lazy(() -> new DocumentInfo(this));

  public LibraryDocument(Document document) {
    this.publicationKind = Publication.PublicationKind.Document;
    this.document = document;
    // The reader and the library read the title and id fields.
    title = document.getTitle();
    issueId = getIssueId();
    this.summary = new Moshi.Builder().build().adapter(Document.class).toJson(document);
    capabilities = 132;
    pageState = 0;
  }

  public LibraryDocument(String issueJson) {
    publicationKind = Publication.PublicationKind.Document;
    this.summary = issueJson;
    capabilities = 132;
    try {
      if(issueJson == null) {
        // sneakyThrow lets a plain Exception leave the constructor undeclared. It is not an
        // IOException, so the catch below does not take it, and the caller gets the failure.
        throw sneakyThrow(new Exception("Null value"));
      }
      Document parsed = new Moshi.Builder().build().adapter(Document.class).fromJson(summary);
      if(parsed == null) {
        throw sneakyThrow(new Exception("Null value"));
      }
      this.document = parsed;
      title = parsed.getTitle();
      issueId = getIssueId();
    } catch (IOException e) {
      Logger.ROOT.tag("MyLibraryDocumentItem");
      Logger.ROOT.logException(e);
    }
    pageState = 0;
  }

  public final Document getDocument() {
    return document;
  }

  @Override
  public String getRawCid() {
    return "";
  }

  @Override
  public Issue getMetadata() {
    return info.getValue();
  }

  @Override
  public String getServiceName() {
    return "";
  }

  @Override
  public String getIssueId() {
    return "doc_id_" + getDocument().getId();
  }

  @Override
  public String getTitle() {
    return getDocument().getTitle();
  }

  @Override
  public int getSortOrder() {
    // The sort order is the thumbnail height, or 0 when the thumbnail or its height is missing.
    final Document.Thumbnail thumbnail = getDocument().getThumbnail();
    if(thumbnail != null) {
      final Integer height = thumbnail.getHeight();
      if(height != null) {
        return height;
      }
    }
    return 0;
  }

  @Override
  public int getPageCount() {
    // The page count is the thumbnail width, or 0 when it is missing.
    final Document.Thumbnail thumbnail = getDocument().getThumbnail();
    if(thumbnail != null) {
      final Integer width = thumbnail.getWidth();
      if(width != null) {
        return width;
      }
    }
    return 0;
  }

  @Override
  public String getSupplement() {
    return "";
  }

  @Override
  public String getCid() {
    return getDocument().getId().toString();
  }

  @Override
  public int getIssueVersion() {
    return 0;
  }

  @Override
  public boolean isLoaded() {
    // True only for an RTL reading direction; DocumentPages.isRightToLeft returns this value.
    return "RTL".equals(getDocument().getReadingDirection());
  }

  @Override
  public Long getTimestamp() {
    Object id = getDocument().getId();
    Integer idLong = id instanceof Integer ? (Integer)id : null;
    // The ternary binds more loosely than +, so a non-Integer id uses its hashCode. This value and
    // the owner id are joined as text and parsed: id 123 with owner 45 gives 12345.
    int temp = idLong != null ? idLong : 0 + getDocument().getId().hashCode();
    Integer ir = getDocument().getOwnerId();
    String timestampValue = "" + temp + (ir != null ? ir : 0);
    return Long.parseLong(timestampValue);
  }

  @Override
  public int getNumber() {
    // A version of 0 means not yet computed, so the page count is cached after the first call; a
    // count of 0 is recomputed on every call.
    if(version == 0) {
      final List<Document.Format> formats = getDocument().getFormats();
      // First format that is not a non-null format with an empty page list; one must exist
      Document.Format format = null;
      if(formats != null) {
        boolean found = false;
        for(Document.Format candidate : formats) {
          if(!(candidate != null && candidate.getPages() != null && candidate.getPages().size() == 0)) {
            format = candidate;
            found = true;
            break;
          }
        }
        // A non-null list in which every format is non-null with an empty page list throws, while
        // a null list gives 0.
        if(!found) {
          throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
      }
      version = format != null && format.getPages() != null ? format.getPages().size() : 0;
    }
    return version;
  }

  @Override
  public void setDownloadState(boolean busy) {
    if(busy) {
      // Busy sets bits 0x1000 and 0x100, and idle keeps 0x100 but clears 0x1000: from flags 0,
      // busy gives 0x1100 and a later idle call gives 0x100.
      flags.set(getFlags() | 0x1000 | 0x100);
    } else {
      flags.set((getFlags() | 0x100) & ~0x1000);
    }

    if(busy) {
      EventBus.DEFAULT.post(new ItemHolder(this));
    }
    MyLibraryItemDbAdapter.updateState(fileSize, getFlags());
    stop();
  }

  @Override
  public void clearDownloadState() {
    flags.set(getFlags() & ~0x1000 & ~0x100);
    MyLibraryItemDbAdapter.updateState(fileSize, getFlags());
    setPaused(true);
  }

  @Override
  public void deleteIssue() {
    if(isRunning()) {
      stop();
    }
    AppComponent.get().getLibrary().remove(this);
    MyLibraryItemDbAdapter.deleteItem(this);
    // The page table, stats, cache and ad cleanup run on the common executor, after the item has
    // already left the library and the database.
    TaskExecutor.commonExecutor.execute(new TaskExecutor.CancellableTask() {
      @Override
      public void run() {
        PageTable.deleteForLibraryItem(LibraryDocument.this);
        ExpungeCleanup.deleteExpunges(LibraryDocument.this);
        MyLibraryStatsDbAdapter.deleteStats(issueId);
        LibraryDocument.this.deleteCache();
        StreamUtils.deleteRecursive(getCacheDir());
        AppComponent.get().getAds().removeIssue(LibraryDocument.this);
      }
    });
  }

  @Override
  public void setPaused(boolean automatical) {
    // Stale or running items are left alone, and a fully downloaded item is only requeued when the
    // call is automatic.
    if(isStale() || isRunning()) {
      return;
    }
    if(isFullyDownloaded() && !automatical) {
      return;
    }
    // Selection, no Wi-Fi or no auto-download permission sets bit 2 instead of marking the item
    // busy; in both cases fileSize is enqueued on the network client.
    if(isSelected || !NetworkUtils.isOnWifi() || !AppComponent.get().getUser().canAutoDownload()) {
      flags.set(getFlags() | 2);
    } else {
      setDownloadState(true);
    }
    AppComponent.get().networkClient.enqueue(fileSize);
  }

  @Override
  public void stop() {
    if(!isRunning()) {
      return;
    }
    progressListener = null;
    AppComponent.get().networkClient.cancel(timestamp);
    // Clearing bit 2 undoes the mark set in setPaused, and the new flags are persisted.
    flags.set(getFlags() & ~2);
    MyLibraryItemDbAdapter.updateState(fileSize, getFlags());
  }

  @Override
  public IssueItem setProgressListener(ProgressListener progressListener) {
    this.progressListener = progressListener;
    return this;
  }

  @Override
  public Single<IssueLayout> loadArticlesAsync(boolean z) {
    DocumentCallable documentCallable = new DocumentCallable(this, 0);
    // The callable runs on the io scheduler and returns the document's existing layout when there
    // is one.
    return new SingleFromCallable<IssueLayout>(documentCallable).subscribeOn(Schedulers.io());
  }

  @Override
  public String fetchRemoteData(int width) {
    final ImageBaseUrl config = ImageBaseUrl.subject().getValue();
    final String baseUrl = config != null ? config.baseUrl : null;
    String url = null;
    // Without a base URL the result is null; otherwise it is the base URL followed by the
    // thumbnail image id.
    if(!TextUtils.isEmpty(baseUrl)) {
      String format = String.format("%s%s", baseUrl, getDocument().getThumbnail() != null ? getDocument().getThumbnail().getImageId() : null);
      url = format;
    }
    return url;
  }

  @Override
  public void clearListener() {
    progressListener = null;
  }

  @Override
  public void markDownloading() {
    setDownloadState(true);
  }

  @Override
  public void resetDownload() {
    clearDownloadState();
  }

  // Throws a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
