/*
 * Turns deep-link URIs into navigation intents wrapped in ClickFlag. handleDeepLink first maps
 * https links through DeepLinkMapper, then applies DeepLinkFunction on the io scheduler.
 * resolveIntent looks up the library item for a content id and date and picks either the new-order
 * screen or the my-library screen. The static Loader runs a gift-access task and sets the shared
 * inProgress flag, which ResetFlagAction clears when the chain completes.
 */
package app.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.catalog.DeepLinkMapper;
import app.core.ClickFlag;
import app.dispatch2.CleanupRunnable;
import app.library3.IssueItem;
import app.library3.MyLibraryCatalog;
import app.navigation.PageNavigator;
import app.remoteconfig.AppConfiguration;
import app.service2.DeepLinkFunction;
import app.service2.GiftAllocator;
import app.service2.GiftedAccessTask;

import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.completable.CompletableFromSingle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.internal.operators.single.SingleFromCallable;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import kotlin.text.StringsKt;

public final class DeepLinkHandler {
	/**
	 * Shared across threads. Loader.load sets it to true, and only ResetFlagAction clears it once
	 * the load chain completes.
	 */
	public static volatile boolean inProgress;
	public static final Loader loader = new Loader();

	public final AppConfiguration appConfiguration;
	public final PageNavigator navigationController;
	public final MyLibraryCatalog myLibraryCatalog;

	public DeepLinkHandler(AppConfiguration appConfiguration, PageNavigator navigationController, MyLibraryCatalog myLibraryCatalog){
		this.appConfiguration = appConfiguration;
		this.navigationController = navigationController;
		this.myLibraryCatalog = myLibraryCatalog;
	}

	/**
	 * Slash and dash separators are stripped from the date before it is parsed as yyyyMMdd, so
	 * yyyy-MM-dd and yyyy/MM/dd both parse. An empty cid or a missing or unparsable date skips the
	 * lookup and leads to the new-order screen. forceDownload becomes true only for the exact
	 * string "1".
	 */
	public final Intent resolveIntent(String cid, String dateString, String forceDownload) {
		Intent intent;
		Date date = null;
		if (!TextUtils.isEmpty(dateString)) {
			try {
				date = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(StringsKt.replace(StringsKt.replace(dateString, "/", "", false), "-", "", false));
			} catch (Throwable error) {
				// A parse failure leaves date null instead of aborting intent creation.
				timber.log.Timber.e(error);
			}
		}
		IssueItem libraryItem = null;
		if (!TextUtils.isEmpty(cid) && date != null) {
			libraryItem = this.myLibraryCatalog.findByIdAndDate(cid, date);
		}
		if (libraryItem == null || libraryItem.isPreviewOnly()) {
			// A preview-only item opens its own item screen directly, and that intent gets no
			// forceDownload extra.
			if (libraryItem != null && libraryItem.isPreviewOnly()) {
				return navigationController.createItemIntent(libraryItem);
			}
			// The fragment factory is prepared before the intent naming the fragment is built. The
			// raw dateString, not the parsed date, is forwarded.
			navigationController.fragmentFactory.prepareNewOrder();
			intent = createFragmentIntent("NewOrderFragment");
			putIfNotEmpty(intent, "new_order_cid", cid);
			putIfNotEmpty(intent, "new_order_date", dateString);
		} else {
			navigationController.fragmentFactory.prepareMyLibrary();
			intent = createFragmentIntent("MyLibraryFragment");
			putIfNotEmpty(intent, "cid", cid);
			putIfNotEmpty(intent, "date", dateString);
		}
		intent.putExtra("forceDownload", "1".equals(forceDownload));
		return intent;
	}

	public final Intent createFragmentIntent(String forceOpenFragment) {
		Intent intent = new Intent();
		putIfNotEmpty(intent, "forceOpenFragment", forceOpenFragment);
		return intent;
	}

	/**
	 * A null URI yields an empty ClickFlag at once. Only https links pass through DeepLinkMapper.
	 * Links with any other scheme go straight to DeepLinkFunction, whose work runs on the io
	 * scheduler.
	 */
	public final Single<ClickFlag<Intent>> handleDeepLink(Uri uri) {
		if (uri == null) {
			return Single.just(new ClickFlag<Intent>());
		}
		timber.log.Timber.tag("DeepLink");
		timber.log.Timber.d("deepCommandUri: " + uri);
		Single<Uri> completable = "https".equals(uri.getScheme())
				? Single.just(uri).flatMap(new DeepLinkMapper(this, 2))
				: Single.just(uri);
		return ((Single) completable)
				.observeOn(io.reactivex.schedulers.Schedulers.io())
				.map(new DeepLinkFunction(this, 2));
	}

	public final Single<ClickFlag<Intent>> resolve(Uri uri) {
		return handleDeepLink(uri);
	}

	public final void putIfNotEmpty(Intent intent, String field, String value) {
		if (!TextUtils.isEmpty(value)) {
			intent.putExtra(field, value);
		}
	}

	/**
	 * A null or empty path is returned unchanged. Otherwise every google_index substring and every
	 * slash is removed, so /google_index/open becomes open.
	 */
	public final String getNormalizedPath(Uri uri) {
		String path = uri.getPath();
		if (TextUtils.isEmpty(path)) {
			return path;
		}
		return StringsKt.replace(StringsKt.replace(path, "google_index", "", false), "/", "", false);
	}

	public static final class Loader {
		/**
		 * Sets inProgress first, then runs GiftedAccessTask on the io scheduler, delays completion
		 * by one second, and then runs CLEANUP_TWO. Because of onErrorComplete, failures end the
		 * chain as a normal completion, so the flag is reset after success and failure alike.
		 */
		public final io.reactivex.Completable load(String cid) {
			inProgress = true;
			GiftAllocator.Marker marker = new GiftAllocator.Marker();
			Single single = new SingleFromCallable<>(new GiftedAccessTask(marker, cid));
			Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
			io.reactivex.Completable completable = new CompletableFromSingle<>(single.subscribeOn(scheduler));
			TimeUnit unit = TimeUnit.SECONDS;
			io.reactivex.Completable delayed = completable.delay(1L, unit).observeOn(scheduler).subscribeOn(scheduler);
			io.reactivex.internal.operators.completable.CompletableAndThenCompletable withErrorHandling = new io.reactivex.internal.operators.completable.CompletableAndThenCompletable(delayed, new CompletableFromAction(CleanupRunnable.CLEANUP_TWO));
			// The in-progress flag is cleared once the chain terminates
			return withErrorHandling.onErrorComplete().doOnComplete(ResetFlagAction.INSTANCE);
		}
	}
}
