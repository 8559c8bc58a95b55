/*
 * Tracks one library issue on the device: which of its downloadable parts (thumbnail, layout,
 * pages, small pages, zooms or PDF, preview) are required or present, where its files live, and
 * whether a download is running. The `flags` bit mask is the shared state. The download methods
 * set and clear its bits and persist the mask through `MyLibraryItemDbAdapter`. The validity
 * checks compare each required bit against the matching file in the issue directory, and
 * `updateFlags` and `cleanInvalidFiles` reconcile the two. The issue directory is either the
 * directory picked by `chooseCacheDir` or one resolved under the data directory, and archive
 * checks are remembered in `fileCache` by file signature. Several methods cast `this` to
 * `IssueItem`, so every concrete subclass must be one.
 */
package library;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

import ep.odyssey.PdfDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipFile;

import ads.AdBag;
import ads.AdManager;
import app.articlecache.PageTable;
import app.catalog.Article;
import app.catalog.Issue;
import app.catalog.IssueLayout;
import app.core.FileStorage;
import app.core.NetworkUtils;
import app.core.ServiceSettings;
import app.core.TaskExecutor;
import app.core.UrlBuilder;
import app.database.ExpungeCleanup;
import app.di3.AppComponent;
import app.library2.ItemHolder;
import app.bus.EventBus;
import files.FileSignature;
import streams.StreamUtils;
import logging.Logger;
import app.mylibrary.MyLibraryItemDbAdapter;
import app.mylibrary.MyLibraryStatsDbAdapter;
import app.library3.CatalogCallable;
import app.library3.IssueItem;
import app.library3.LibraryItemAction;
import app.library3.DownloadServiceAction;
import app.library3.PdfFileFilter;
import app.catalog3.Publication;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import app.sections.Section2;
import app.service2.CdnUrls;
import app.service2.IssueApi;
import kotlin.text.StringsKt;
import app.util.ExpiryHelper;

/**
 * Defines current state of the issue: availability, its location on device and all downloadable files
 */
public abstract class LibraryItem implements Cloneable, ServiceSettings
{
	public List<Section2> sections = new ArrayList<>();
	public final ArrayList pendingTasks                     = new ArrayList();
	/**
	 * Stored percentage reported to the listener. Once the downloaded bit is set, `getProgress`
	 * and `setProgress` report 100 whatever is stored here, and `cleanInvalidFiles` resets it to
	 * 0.
	 */
	public final AtomicInteger progress                     = new AtomicInteger();
	/**
	 * Keyed by the lower-cased absolute path; an entry means the file last opened as a zip archive
	 * with the recorded length and modification time.
	 */
	public final Hashtable<String, FileSignature> fileCache = new Hashtable<>();
	public int priority = 2;
	// bit flags: 1 downloaded, 2 active, 4 thumbnail, 8 layout, 0x10 pages, 0x20 zooms,
	// 0x40 preview, 0x80 pdf, 0x100 in progress, 0x800 small pages, 0x1000 downloading
	public AtomicInteger flags = new AtomicInteger();
	/**
	 * Sent as one of the thumbnail URL parameters in `fetchRemoteData`.
	 */
	public String expungeVersion = "";
	/**
	 * `isRadioSupported` passes only when this is exactly 1, so the default of -1 rules radio out.
	 */
	public int downloadRank = -1;
	public int selectedPage = -1;
	public int readPosition = 1;
	public int zoomLevel = 0;
	/**
	 * The cast runs in the field initializer, so constructing a subclass that is not an
	 * `IssueItem` throws `ClassCastException`.
	 */
	public LibraryItemAction stateController = new DownloadServiceAction((IssueItem) this);
	public Integer pageLimit                                 = null;
	/**
	 * The part bits a complete download needs, as used by `updateFlags`: 0xa5c is
	 * 4|8|0x10|0x40|0x200|0x800, plus 0x80 (PDF) when PDF rendering is supported or 0x20 (zooms)
	 * otherwise. That gives 0xadc or 0xa7c.
	 */
	public int capabilities = (PdfDocument.isPDFSupported() ? 128 : 32) | 0xa5c;
	public boolean isVisible = true;
	public boolean firstDownload = true;

	public boolean isPreview;
	public boolean isFinished;
	public boolean isFree;
	public boolean isPending;
	public boolean isSelected;
	public boolean isOwned;
	public boolean isArchived;
	public boolean isDirty;
	public boolean isDownloaded;
	public boolean isBookmarked;
	public boolean isHidden;
	public boolean isPinned;
	public boolean ratingsDisabled;
	public boolean enableSmart;
	public boolean isDeleted;
	public boolean isLocked;
	public boolean isLocal;
	public boolean isLoaded;
	public boolean isV2;
	public boolean isSubscribed;
	public boolean commentsDisabled;
	public boolean isNew;
	public boolean isFavorite;
	public boolean isSample;
	public boolean isExpired;
	public boolean isSponsored;
	public boolean isTrial;
	public boolean isRead;

	public String region;
	public long fileSize;
	public String issueId;
	public Date date;
	public String name;
	public int version;
	public String supplement;
	public String summary;
	public String cidFallback;
	public Date readDate;
	public String currentCid;
	public String nextIssueId;
	public long lastUpdate;
	public long lastAccess;
	public long timestamp;
	public Date firstOpenDate;
	public String serviceName;
	public String title;
	public String language;
	public String schedule;
	public String label;
	public int rating;
	public int pageCount;
	public int sortOrder;
	public int pageSize;
	public File cacheDir;
	public IssueLayout layout;
	public Publication.PublicationKind publicationKind;
	public AdBag advertisement;
	public ProgressListener progressListener;
	public Issue metadata;


	/**
	 * Built once from `issueId` and `name`; later changes to `currentCid` or `pageCount` are not
	 * copied into the cached `Issue`.
	 */
	public Issue getMetadata()
	{
		if(metadata == null)
		{
			Issue issue = new Issue(issueId, name);
			issue.language = currentCid;
			issue.version = pageCount;
			metadata = issue;
		}
		return metadata;
	}

	/**
	 * With a chosen issue directory this returns its `cache` child, created on demand. If the
	 * child cannot be created, or no directory is chosen, it falls back to the storage
	 * subdirectory `issue/<id>`.
	 */
	public final File getCacheDir()
	{
		if (cacheDir != null)
		{
			File cacheDir = new File(this.cacheDir, "cache");
			if (cacheDir.exists() || cacheDir.mkdirs())
				return cacheDir;
		}
		return FileStorage.getCacheSubdirectory("issue/" + getIssueId());
	}

	/**
	 * PDF validity replaces the zooms check only when the PDF bit is set and the device supports
	 * PDF. Every other part must also pass its own check.
	 */
	public final boolean isComplete()
	{
		boolean isComplete = (hasPdf() && PdfDocument.isPDFSupported()) ? isPdfValid() : isZoomsValid();
		isComplete = isComplete && getIssueDir(false) != null;
		isComplete = isComplete && isThumbnailValid();
		isComplete = isComplete && isPagesValid();
		isComplete = isComplete && isLayoutValid();
		isComplete = isComplete && isSmallPagesValid();

		return isComplete;
	}

	/**
	 * Each part check follows the same rule: a part whose bit is clear counts as valid, and a
	 * required part must exist and pass `isFileValid`.
	 */
	public final boolean isLayoutValid()
	{
		boolean isRequired = hasLayout();
		if(!isRequired)
			return true;

		if (getIssueDir(false) == null)
			return false;

		File file = getLayoutFile();
		return file.exists() && isFileValid(file);
	}

	// true when less than a year (in milliseconds) lies between the download and the date
	public final boolean isWithinYear()
	{
		// Without both dates the item never counts as recent.
		if (firstOpenDate == null)
			return false;

		if (date == null)
			return false;

		// The difference is signed, so a `date` earlier than `firstOpenDate` gives a negative
		// value and also returns true. 31536000000 ms is 365 days.
		return date.getTime() - firstOpenDate.getTime() < 31536000000L;
	}

	/**
	 * `Object.clone` copies fields shallowly, so the clone shares `flags`, `progress`,
	 * `fileCache`, `sections` and `pendingTasks` with the original. Because the class is
	 * `Cloneable`, the catch branch that would return null is not expected to run.
	 */
	@Override
	public final Object clone()
	{
		Object clone = null;
		try
		{
			clone = super.clone();
		} catch (CloneNotSupportedException e)
		{
			Logger.error(e);
		}
		return clone;
	}

	public final boolean isPagesValid()
	{
		boolean isRequired = (getFlags() & 0x10) != 0;
		if(!isRequired)
			return true;

		if (getIssueDir(false) == null)
			return false;

		File file = getPagesFile();
		return file.exists() && isFileValid(file);
	}

	/**
	 * Bit 0x100 alone also counts as running; `setDownloadState(false)` leaves it set and only
	 * `clearDownloadState` removes it.
	 */
	public final boolean isRunning()
	{
		return isDownloading() || (getFlags() & 0x100) != 0;
	}

	/**
	 * Unlike the other parts, the PDF is checked only for existence, not opened as an archive, and
	 * a clear PDF bit gives false rather than true.
	 */
	public final boolean isPdfValid()
	{
		if(!hasPdf())
			return false;

		File issueDir = getIssueDir(false);
		return (issueDir != null) && getPdfFile().exists();
	}

	/**
	 * Bit 1 is set only by `updateFlags`, and a deleted item never counts as downloaded.
	 */
	public final boolean isFullyDownloaded()
	{
		return !isDeleted && ((getFlags() & 1) != 0);
	}

	public final boolean isSmallPagesValid()
	{
		boolean isRequired = (getFlags() & 0x800) != 0;
		if(!isRequired)
			return true;

		if (getIssueDir(false) == null)
			return false;

		File file = getSmallPagesFile();
		return file.exists() && isFileValid(file);
	}

	/**
	 * A thumbnail is valid only if it decodes as a bitmap, not merely if it exists.
	 */
	public final boolean isThumbnailValid()
	{
		boolean isRequired = hasThumbnail();
		if(!isRequired)
			return true;

		if (getIssueDir(false) == null)
			return false;

		File file = getThumbnailFile();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decoding at a quarter of the width and height keeps the check cheap; only success
		// matters, not the image.
		options.inSampleSize = 4;

		return file.exists() && BitmapFactory.decodeFile(file.getAbsolutePath(), options) != null;
	}

	/**
	 * True for a fully downloaded item as well as for one with only the 0x40 bit set.
	 */
	public final boolean isPreviewOnly()
	{
		return !isDeleted && (isFullyDownloaded() || (getFlags() & 0x40) == 64);
	}

	/**
	 * Copies comment counts and like/dislike votes from the service onto the matching articles of
	 * the already loaded `layout`. It returns true only after the whole response was walked;
	 * offline, no layout, an unknown or offline service, or any parse error gives false.
	 */
	public final boolean loadArticles(int... pages)
	{
		if (NetworkUtils.isConnected() && layout != null)
		{
			// Read once so every article in one pass is treated alike, even if the fields change
			// meanwhile.
			boolean commentsDisabled = this.commentsDisabled;
			boolean ratingsDisabled = this.ratingsDisabled;
			Service service = AppComponent.getInstance().getSearch().findService(serviceName);
			// When both comments and ratings are disabled there is nothing to fetch, so no request
			// is made.
			if (service != null && !service.offline && (!commentsDisabled || !ratingsDisabled))
			{
				try
				{
					// `blockingGet` waits for the request on the calling thread, so this method
					// must not run where blocking is not allowed.
					JsonElement articlesFetch = IssueApi.getPagesMetadata(service, getIssueId(), pages).blockingGet();
					if (articlesFetch != null && articlesFetch.isJsonArray())
					{
						JsonArray pagesArr = articlesFetch.getAsJsonArray();
						for (int i = 0; i < pagesArr.size(); i++)
						{
							JsonArray articlesArr = pagesArr.get(i).getAsJsonObject().getAsJsonArray("Articles");
							for (int j = 0; j < articlesArr.size(); j++)
							{
								// The layout is re-read for each article so a cleared layout stops
								// the loop early. Articles already updated keep their new values.
								if (layout == null)
								{
									return false;//stop loading
								}

								JsonObject articleObj = articlesArr.get(j).getAsJsonObject();
								Article article = layout.findArticle(articleObj.getAsJsonPrimitive("RegionId").getAsString());
								if (article != null)
								{
									article.articleId = articleObj.getAsJsonPrimitive("ArticleId").getAsString();
									if (!commentsDisabled)
										article.commentCount = articleObj.getAsJsonPrimitive("Comments").getAsInt();
									else
										article.commentCount = 0;

									if (!ratingsDisabled)
										article.setVotes(
												0,
												articleObj.getAsJsonPrimitive("LikeIt").getAsInt(),
												articleObj.getAsJsonPrimitive("HateIt").getAsInt()
										);
									else
										article.setVotes(0, 0, 0);
								}
							}
						}
						return true;
					}
				}
				catch (Throwable aex)
				{
					// A missing field such as `Articles` or `RegionId` throws here too, so a
					// partial response leaves the earlier articles updated and returns false.
					Logger.error(aex);
				}
			}
		}

		return false;
	}

	/**
	 * Fast path: a cached signature matching the current length, modification time and path,
	 * compared case-insensitively, proves validity without reopening the file. Otherwise the file
	 * must open as a zip archive, and success is cached for next time.
	 */
	public final boolean isFileValid(File file)
	{
		String key = file.getAbsolutePath().toLowerCase();
		if (file.exists() && file.length() != 0)
		{
			FileSignature signature = fileCache.get(key);
			if (signature != null)
			{
				boolean isValidFileLength = file.length() == signature.length;
				boolean isValidfileTimestamp = file.lastModified() == signature.lastModified;
				// Any mismatch falls through, which drops the stale entry and re-tests the file.
				if (file.exists() && file.length() > 0 && file.isFile() && isValidFileLength && isValidfileTimestamp
						&& StringsKt.equals(file.getAbsolutePath(), signature.path, true))
					return true;
			}

			fileCache.remove(key);

			//if file is not found in cache, then check that it opens as an archive
			try
			{
				// Opening and closing the archive is the whole test; its entries are not read.
				new ZipFile(file).close();
				fileCache.put(key, new FileSignature(file));
				return true;
			} catch (Throwable aex)
			{
				Logger.error(aex);
				return false;
			}
		}

		// Missing or empty files are never valid, and their entry is dropped.
		fileCache.remove(key);
		return false;
	}

	/**
	 * Nothing runs until the `Single` is subscribed; the callable then runs on the IO scheduler.
	 */
	public Single<IssueLayout> loadArticlesAsync(boolean fresh)
	{
		return Single.fromCallable(new CatalogCallable((IssueItem) this, fresh)).subscribeOn(Schedulers.io());
	}

	@Override
	public final boolean isRadioSupported()
	{
		boolean radioSupported = !AppComponent.getInstance().getConfig().general.restricted;
		radioSupported &= AppComponent.getInstance().getConfig().radio.enabled;
		radioSupported &= enableSmart;
		radioSupported &= downloadRank == 1;
		radioSupported &= pageCount > 0;
		radioSupported &= rating == 0;

		Service service = AppComponent.getInstance().getSearch().findService(serviceName);
		// A subscription settles it; only without one is the service checked for reachability and
		// online state.
		return radioSupported && (AppComponent.getInstance().getUser().hasSubscription() || (AppComponent.getInstance().getContent().isReachable(service) && !service.offline));
	}

	/**
	 * Example: for data directory `/d` and id `X`, `/d/X` is used only if it holds at least one
	 * non-empty regular file; otherwise the result is `/d/issues/X`. That path is created only
	 * when asked, so it may not exist.
	 */
	public final File resolveIssueDir(File tempDataDirectory, boolean makeIfNotExist)
	{
		File issueDir = new File(tempDataDirectory, getIssueId());
		if (issueDir.exists())
		{
			File[] dirContent = issueDir.listFiles();
			if (dirContent != null && dirContent.length > 0)
			{
				boolean hasData = false;
				for (File file : dirContent)
				{
					if (file.isFile() && file.length() > 0)
					{
						hasData = true;
						break;
					}
				}

				if (hasData)
					return issueDir;
			}
		}

		File fallbackDir = new File(tempDataDirectory, "/issues/" + getIssueId());
		if(makeIfNotExist)
			fallbackDir.mkdirs();
		return fallbackDir;
	}

	/**
	 * Zooms count as required whenever PDF is supported, even without the 0x20 bit.
	 */
	public final boolean isZoomsValid()
	{
		boolean isRequired = PdfDocument.isPDFSupported() || (getFlags() & 0x20) != 0;
		if(!isRequired)
			return true;

		if (getIssueDir(false) == null)
			return false;

		File file = getZoomsDir();
		return file.exists() && isFileValid(file);
	}

	/**
	 * Works on the controller's item rather than directly on `this`. True sets both 0x1000 and
	 * 0x100; false keeps 0x100 but clears 0x1000.
	 */
	public void setDownloadState(boolean value)
	{
		LibraryItem item = stateController.item;
		if (value)
		{
			item.flags.set(item.getFlags() | 0x1000 | 0x100);
		} else
		{
			item.flags.set((item.getFlags() | 0x100) & ~0x1000);
		}

		// The `ItemHolder` event is posted only for the first download start of this item.
		if (value && item.firstDownload)
		{
			EventBus.instance.post(new ItemHolder((IssueItem) item));
			item.firstDownload = false;
		}

		MyLibraryItemDbAdapter.updateState(item.fileSize, item.getFlags());
		// The new mask is persisted before the controller is cancelled.
		stateController.cancel();
	}

	/**
	 * Removes the whole issue directory, including every downloaded part.
	 */
	public final void deleteCache()
	{
		File dir = getIssueDir(false);
		if (dir != null && dir.exists())
			StreamUtils.deleteRecursive(dir);
	}

	/**
	 * Asking for the directory with creation means a missing directory is made rather than
	 * skipped. The log line records whether each matched file was actually deleted.
	 */
	public final void deletePdfRanges()
	{
		File issueDir = getIssueDir(true);
		if (!issueDir.exists())
			return;

		PdfFileFilter filter = PdfFileFilter.INSTANCE;
		File[] pdfRanges = issueDir.listFiles(filter);
		for (File path : pdfRanges)
		{
			String message = String.format("delete pdf range for issue: %s ; file name: %s ; deleted: %s", getTitle(), path.getName(), path.delete());
			Logger.Tree logger = Logger.tree;
			logger.tag("MyLibraryItem");
			logger.debug(message);
		}
	}

	/**
	 * Deletes the file of each invalid part and clears that part's bit together with the
	 * downloaded bit. Zooms are checked only without PDF support, and the PDF only with it.
	 */
	public final void cleanInvalidFiles()
	{
		if (!isThumbnailValid())
		{
			File file = getThumbnailFile();
			if (file.exists())
				file.delete();
			flags.set(getFlags() & ~4 & ~1);
		}


		if (!isPagesValid())
		{
			File file = getPagesFile();
			if (file.exists())
				file.delete();
			flags.set(getFlags() & ~0x10 & ~1);
		}

		if (!isSmallPagesValid())
		{
			File file = getSmallPagesFile();
			if (file.exists())
				file.delete();
			flags.set(getFlags() & ~0x800 & ~1);
		}

		if (!isLayoutValid())
		{
			File file = getLayoutFile();
			if (file.exists())
				file.delete();
			flags.set(getFlags() & ~8 & ~1);
		}

		if (!PdfDocument.isPDFSupported())
		{
			if (!isZoomsValid())
			{
				File file = getZoomsDir();
				if (file.exists())
					file.delete();
				flags.set(getFlags() & ~0x20 & ~1);
			}
		} else
		{
			if (!isPdfValid())
			{
				File file = getPdfFile();
				if (file.exists())
					file.delete();
				flags.set(getFlags() & ~0x80 & ~1);
			}
		}

		// Re-derives the downloaded bit from what remains and persists the mask; progress restarts
		// from 0.
		updateFlags();
		progress.set(0);
	}

	/**
	 * Clears both download bits, persists them, then hands control back to the controller with
	 * `start(true)`.
	 */
	public void clearDownloadState()
	{
		LibraryItem item = stateController.item;
		item.flags.set((item.getFlags() & ~0x1000) & ~0x100);
		MyLibraryItemDbAdapter.updateState(item.fileSize, item.getFlags());
		stateController.start(true);
	}

	/**
	 * The row and the library entry are removed on the calling thread. The slower file, cache,
	 * stats and ad cleanup runs afterwards on the common executor.
	 */
	public void delete()
	{
		if (isActive())
			stop();

		// The row goes first: the library's change event reloads the list from the database.
		MyLibraryItemDbAdapter.deleteItem((IssueItem) this);
		AppComponent.getInstance().getLibrary().removeItem((IssueItem) this);

		final IssueItem item = (IssueItem) this;
		TaskExecutor.commonExecutor.execute(new TaskExecutor.CancellableTask() {
			@Override
			public void run() {
				PageTable.deleteForLibraryItem(item);
				ExpungeCleanup.deleteExpunges(item);
				MyLibraryStatsDbAdapter.deleteStats(issueId);
				deleteCache();
				StreamUtils.deleteRecursive(getCacheDir());
				AppComponent.getInstance().getAds().removeIssue(item);
			}
		});
	}

	/**
	 * Starts from null so a failed choice leaves `getIssueDir` on the data directory.
	 */
	public final void chooseCacheDir()
	{
		cacheDir = null;
		File dataDirectory = AppComponent.getInstance().getUser().selectedDir;
		if (dataDirectory != null)
		{
			dataDirectory.mkdirs();

			long storageBytes = FileStorage.getStorageBytes(false, dataDirectory);
			// Needs at least 104857600 bytes (100 MiB), as reported by
			// `FileStorage.getStorageBytes`. The directory is kept only if it exists afterwards
			// and is both readable and writable.
			if (storageBytes >= 100 * 1024 * 1024)
			{
				boolean makeIfNotExists = true;
				File resolveIssueDir = resolveIssueDir(dataDirectory, makeIfNotExists);
				if (resolveIssueDir.exists())
				{
					boolean canReadAndWrite = resolveIssueDir.canRead() && resolveIssueDir.canWrite();
					if (canReadAndWrite)
						cacheDir = resolveIssueDir;
				}
			}
		}
	}

	/**
	 * The field changes at once; saving to storage runs on the common executor so the caller does
	 * not wait.
	 */
	public final void setReadPosition(int readPosition)
	{
		this.readPosition = readPosition;
		TaskExecutor.commonExecutor.execute(new SaveReadPositionTask(this, readPosition));
	}

	public final void downloadAdvertisements()
	{
		AdManager src = AdManager.instance;
		// The pending set keeps a second call for the same issue from starting parallel downloads.
		// The id is removed once the bags, if any, have been fetched.
		boolean iterate = !src.pending.contains(getIssueId());
		if (iterate)
		{
			src.pending.add(getIssueId());
			AdBag advertisement = this.advertisement;
			if (advertisement != null)
			{
				// Each non-empty bag value is downloaded into a fixed file name in the issue
				// directory, which is created if needed.
				if (!TextUtils.isEmpty(advertisement.bag))
					src.download(new File(getIssueDir(true), "advertisement_bag"), advertisement.bag);

				if (!TextUtils.isEmpty(advertisement.adviceBag))
					src.download(new File(getIssueDir(true), "advertisement_advice_bag"), advertisement.adviceBag);

				if (!TextUtils.isEmpty(advertisement.unreadBag))
					src.download(new File(getIssueDir(true), "advertisement_unread_bag"), advertisement.unreadBag);

				if (!TextUtils.isEmpty(advertisement.newsstandBag))
					src.download(new File(getIssueDir(true), "advertisement_newstand_bag"), advertisement.newsstandBag);

				if (!TextUtils.isEmpty(advertisement.newsstandAdviceBag))
					src.download(new File(getIssueDir(true), "advertisement_newstand_advice_bag"), advertisement.newsstandAdviceBag);

				if (!TextUtils.isEmpty(advertisement.newsstandUnreadBag))
					src.download(new File(getIssueDir(true), "advertisement_newstand_unread_bag"), advertisement.newsstandUnreadBag);

				System.out.println(":::::::::: advertisement display is downloaded for " + getTitle());
			}
			src.pending.remove(getIssueId());
		}
	}

	/**
	 * The directory is created under the cache directory if missing, and the result of `mkdirs` is
	 * not checked.
	 */
	public final File getOrCreateDir(String child)
	{
		File result = new File(getCacheDir(), child);
		result.mkdirs();
		return result;
	}

	/**
	 * A fully downloaded item always reports 100. The listener hears only real changes, unless
	 * `isPreview` forces a repeat notification.
	 */
	public final void setProgress(int newProgress, boolean isPreview)
	{
		if (isFullyDownloaded())
			newProgress = 100;

		if (newProgress != progress.get() || isPreview)
		{
			progress.set(newProgress);
			// Read into a local so `clearListener` on another thread cannot null it between the
			// check and the call.
			ProgressListener listener = progressListener;
			if (listener != null)
				listener.onProgress(progress.get());
		}

		// `firstOpenDate` is therefore stamped and saved the first time the item is seen fully
		// downloaded here.
		if (isFullyDownloaded() && firstOpenDate == null)
		{
			firstOpenDate = new Date();
			MyLibraryItemDbAdapter.updateDownloadDate((IssueItem) this);
		}
	}

	/**
	 * Example: id `X`, high quality, page 3, height 800 gives `.X_hq_pt_3_w0_h800.jpg`. The width
	 * part is always 0, and the leading dot hides the file on Unix-like systems.
	 */
	public final File getImageFile(String dirName, boolean highQuality, int page, int height)
	{
		String fileName = "." + getIssueId() + (highQuality ? "_hq" : "") + "_pt_" + page + "_w" + 0 + "_h" + height + ".jpg";
		return new File(getOrCreateDir(dirName), fileName);
	}

	/**
	 * Prefers the cid of the subscribed publication found for `getCid()`; if none is found, or its
	 * cid is empty, `cidFallback` is used.
	 */
	public final void updateCurrentCid()
	{
		Publication publication = AppComponent.getInstance().getSubscriptions().findPublication(null, getCid());
		String cid;
		if (publication != null && !TextUtils.isEmpty(publication.cid))
			cid = publication.cid;
		else
			cid = cidFallback;
		currentCid = cid;
	}

	/**
	 * Only ever sets bit 1, never clears it. The mask saved to the database has the active bit 2
	 * removed.
	 */
	public final void updateFlags()
	{
		int requiredFlags = capabilities;
		if ((getFlags() & requiredFlags) == requiredFlags)
			flags.set(getFlags() | 1);
		else if ((((getFlags() & requiredFlags) == (requiredFlags ^ 0x208)) && !enableSmart) || (((getFlags() & 4) == 4) && isDeleted))
			flags.set(getFlags() | 1);

		MyLibraryItemDbAdapter.updateState(fileSize, getFlags() & ~2);
	}

	/**
	 * A directory chosen by `chooseCacheDir` wins; otherwise the path is resolved under
	 * `FileStorage`'s data directory.
	 */
	public final File getIssueDir(boolean makeIfNotExist)
	{
		if (cacheDir != null)
		{
			if (makeIfNotExist)
				cacheDir.mkdirs();
			return cacheDir;
		}

		File dataDirectory = FileStorage.getDataDirectory(makeIfNotExist);
		return resolveIssueDir(dataDirectory, makeIfNotExist);
	}

	public final File getIndexFile()
	{
		return new File(getIssueDir(true), "index");
	}

	public String getIssueCode()
	{
		return getMetadata().getDateString();
	}

	public final String localize(String format, Locale locale)
	{
		return getMetadata().formatDate(format, locale);
	}

	public String getIssueId()
	{
		return issueId;
	}

	public String getCidFallback()
	{
		return cidFallback;
	}

	public File getLayoutFile()
	{
		return new File(getIssueDir(true), "layout");
	}

	public Long getLastUpdate()
	{
		return lastUpdate;
	}

	public int getVersion()
	{
		return version;
	}

	public File getPagesFile()
	{
		return new File(getIssueDir(true), "pages");
	}

	public File getPdfFile()
	{
		return new File(getIssueDir(true), "pdf");
	}

	public final int getProgress()
	{
		if (isFullyDownloaded())
			return 100;

		return progress.get();
	}

	public final File getSmallPagesFile()
	{
		return new File(getIssueDir(true), "small_pages");
	}

	public final int getFlags()
	{
		return flags.get();
	}

	public final File getThumbnailFile()
	{
		return new File(getIssueDir(true), "thumbnail");
	}

	/**
	 * The URL is built by `UrlBuilder` from the publication, issue date code, issue version,
	 * `expungeVersion` and the width passed through `ExpiryHelper.nearestSize`.
	 */
	public String fetchRemoteData(int thumbWidth)
	{
		UrlBuilder urlBuilder = new UrlBuilder();
		return urlBuilder.buildUrlFromSource(new UrlBuilder.UrlSource() {
			@Override
			public UrlBuilder.UrlParameters getParameters()
			{
				return new UrlBuilder.UrlParameters(
						getCid(),
						1,
						null,
						getIssueCode(),
						getIssueVersion(),
						expungeVersion,
						ExpiryHelper.nearestSize(thumbWidth),
						null,
						null);
			}

			@Override
			public String getUrl()
			{
				Service svc = AppComponent.getInstance().getSearch().findService(serviceName);
				// Blocks on the CDN lookup; an unknown service gives a null base URL.
				return (svc != null) ? CdnUrls.thumbnailUrls(svc).blockingGet() : null;
			}
		});
	}

	public final File getWhiteMastheadFile()
	{
		return new File(getIssueDir(true), "white-masthead");
	}

	public int getSortOrder()
	{
		return sortOrder;
	}

	public final File getZoomsDir()
	{
		return new File(getIssueDir(true), "zooms");
	}

	public final boolean hasLayout()
	{
		return (getFlags() & 8) != 0;
	}

	public final boolean hasPdf()
	{
		return (getFlags() & 0x80) != 0;
	}

	public final boolean hasThumbnail()
	{
		return (getFlags() & 4) != 0;
	}

	public final boolean isDownloading()
	{
		return (getFlags() & 0x1000) != 0;
	}

	public final boolean isActive()
	{
		return (getFlags() & 2) != 0;
	}

	public final boolean hasBeenRead()
	{
		return isRead || readDate != null;
	}

	public boolean isLocked()
	{
		return isLocked;
	}

	@Override
	public String getCid()
	{
		return getMetadata().getYear();
	}

	@Override
	public final boolean getEnableSmart()
	{
		return enableSmart;
	}

	@Override
	public final String getExpungeVersion()
	{
		return expungeVersion;
	}

	@Override
	public final Date getIssueDate()
	{
		return getMetadata().getDate();
	}

	/**
	 * Parses the two characters at positions 18 and 19 of `issueId`. A shorter id throws
	 * `StringIndexOutOfBoundsException`, and non-digits throw `NumberFormatException`.
	 */
	@Override
	public int getIssueVersion()
	{
		return Integer.parseInt(issueId.substring(18, 20));
	}

	@Override
	public String getPreviewUrl()
	{
		return null;
	}

	@Override
	public final String getSchedule()
	{
		return schedule;
	}

	@Override
	public String getServiceName()
	{
		return serviceName;
	}

	@Override
	public String getTitle()
	{
		return name;
	}

	@Override
	public boolean hasSupplements()
	{
		return false;
	}

	/**
	 * Always false, whatever the `isFree` field holds.
	 */
	@Override
	public final boolean isFree()
	{
		return false;
	}

	public void markDownloading()
	{
		setDownloadState(true);
	}

	public void clearListener()
	{
		this.progressListener = null;
	}

	public void resetDownload()
	{
		clearDownloadState();
	}

	/**
	 * Passes the flag straight to the controller's `start`.
	 */
	public void setPaused(boolean isDownloadPaused)
	{
		stateController.start(isDownloadPaused);
	}

	public LibraryItem setProgressListener(ProgressListener listener)
	{
		this.progressListener = listener;
		return this;
	}

	public void stop()
	{
		stateController.cancel();
	}

	@Override
	public final String toString()
	{
		return String.format("%s (%s)", getTitle(), getIssueId());
	}

	public final File getThumbnailImageFile(boolean highQuality, int page, int height)
	{
		return getImageFile("thumbnail", highQuality, page, height);
	}

	public final File getColorMastheadFile()
	{
		return new File(getIssueDir(true), "color-masthead");
	}

	public String getSummary()
	{
		return summary;
	}

	public int getPageSize()
	{
		return pageSize;
	}

	// row of the item in the library database (the accessors below are the names IssueItem callers use)
	public long rowId;
	public boolean favorite;
	public boolean purchased;
	public boolean downloaded;
	public boolean flagged;
	public boolean toggled;
	public boolean marked;
	public boolean checked;
	public boolean enabledFlag;
	public boolean isComplete;
	public boolean isDiggitDisabled;
	public boolean isDeliciousDisabled;
	public boolean isFacebookDisabled;
	public boolean isTwitterDisabled;
	public boolean isLivejournalDisabled;
	public boolean isWordpressDisabled;
	public boolean isEvernoteDisabled;
	public boolean flagA;
	public boolean flagB;
	public boolean flagC;
	public boolean flagD;
	public boolean flagE;
	public boolean flagF;
	public boolean flagG;
	public boolean rightToLeft;
	public int backgroundColor;
	// expiration of the issue's license
	public Date publicationDate;
	public Date pendingDate;
	public int pageState;
	public String pageToken;
	public int pageTotal;
	public String password;
	public Integer screenLock;
	// readers that have this item open
	public int openCount;

	/**
	 * Width requested for cover URLs by `getCoverUrl`.
	 */
	private static final int COVER_WIDTH = 240;

	public void deleteIssue()
	{
		delete();
	}

	public Issue getIssue()
	{
		return getMetadata();
	}

	public Issue getIssueReference()
	{
		return getMetadata();
	}

	public Issue getIssueInfo()
	{
		return getMetadata();
	}

	public Single<IssueLayout> loadLayout(boolean fresh)
	{
		return loadArticlesAsync(fresh);
	}

	public String getIssueDateString()
	{
		return getIssueCode();
	}

	public File getDirectory(boolean makeIfNotExist)
	{
		return getIssueDir(makeIfNotExist);
	}

	// the page images
	public File getPageSource()
	{
		return getPagesFile();
	}

	public File getLogoFile()
	{
		return getColorMastheadFile();
	}

	public final File getWidgetFile()
	{
		return new File(getIssueDir(true), "widget");
	}

	// the server refused the license: the issue counts as expired and its download stops
	public void onActivationFailed()
	{
		isExpired = true;
		stop();
	}

	public String getCoverUrl()
	{
		return fetchRemoteData(COVER_WIDTH);
	}

	public int getDownloadProgress()
	{
		return getProgress();
	}

	public String getRawCid()
	{
		return getCidFallback();
	}

	public String getSupplement()
	{
		return supplement;
	}

	public int getNumber()
	{
		return pageCount;
	}

	public int getPageCount()
	{
		return pageCount;
	}

	public Long getTimestamp()
	{
		return timestamp;
	}

	public Long getMessageId()
	{
		return timestamp;
	}

	// the reading direction: true for right to left
	public boolean isLoaded()
	{
		return rightToLeft;
	}

	public boolean isOwned()
	{
		return isOwned;
	}

	public boolean isNew()
	{
		return isNew;
	}

	public boolean isOpened()
	{
		return hasBeenRead();
	}

	/**
	 * Saves the item on the calling thread, unlike `setReadPosition`.
	 */
	public void markOpened()
	{
		isRead = true;
		readDate = new Date();
		MyLibraryItemDbAdapter.updateItem((IssueItem) this);
	}

	public boolean isPdf()
	{
		return hasPdf();
	}

	public boolean isRightToLeft()
	{
		return isLoaded();
	}

	public boolean isReversed()
	{
		return isLoaded();
	}

	public boolean isDownloaded()
	{
		return isFullyDownloaded();
	}

	public boolean isDownloadComplete()
	{
		return isFullyDownloaded();
	}

	public boolean isDownloadActive()
	{
		return isDownloading();
	}

	// waiting for a download slot: marked active but not downloading yet
	public boolean isQueued()
	{
		return isActive() && !isDownloading();
	}

	// in the library but only on the server: neither downloaded nor downloading
	public boolean isInCloud()
	{
		return !isFullyDownloaded() && !isDownloading();
	}

	/**
	 * Also true once the license date lies before the current time, even if the flag was never
	 * set.
	 */
	public boolean isExpired()
	{
		return isExpired || (publicationDate != null && publicationDate.before(new Date()));
	}

	// a purchase advice or an expired license: nothing to download or open
	public boolean isStale()
	{
		return isDeleted || isExpired();
	}

	public boolean isAvailable()
	{
		return !isStale();
	}

	public boolean isRecent()
	{
		return isWithinYear();
	}

	// a newer version of this issue is waiting
	public boolean hasPendingUpdate()
	{
		return nextIssueId != null;
	}

	public void resolveCid()
	{
		updateCurrentCid();
	}

	public void setCurrentPage(int page)
	{
		setReadPosition(page);
	}

	// the download service fetches the item by its row and stops it by its message id
	public void startDownload()
	{
		AppComponent.getInstance().networkClient.startDownload(rowId);
	}

	public void stopDownload()
	{
		AppComponent.getInstance().networkClient.stopDownload(timestamp);
	}

	/**
	 * Called from `setProgress` on whatever thread reports progress, with the value just stored.
	 */
	public interface ProgressListener
	{
		void onProgress(int progress);
	}
}
