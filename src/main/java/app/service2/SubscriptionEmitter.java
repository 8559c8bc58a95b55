/*
 * Backs two Rx sources, depending on the object passed to the constructor. Given a Service, its
 * Maybe side fetches the subscription status on the subscribing thread. Given a
 * PageSliderController, its Single side opens that document's pages archive as a ZipFile. Using
 * the wrong side throws ClassCastException.
 */
package app.service2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.pageslider.PageSliderController;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipFile;

import app.core.SubscriptionInfo;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import logging.Logger;
import streams.StreamUtils;

public final class SubscriptionEmitter implements MaybeOnSubscribe<SubscriptionInfo>, SingleOnSubscribe<ZipFile> {
	public final Object service;

	@Override
	public final void subscribe(MaybeEmitter<SubscriptionInfo> emitter) {
		SubscriptionInfo fetchSubscriptionStatus = SubscriptionRepository.fetchSubscriptionStatus((Service) this.service);
		// A null result means the fetch failed, so the Maybe completes empty; after onSuccess, the
		// onComplete that follows has no effect.
		if (fetchSubscriptionStatus != null) {
			emitter.onSuccess(fetchSubscriptionStatus);
		}
		emitter.onComplete();
	}

	// opens the first available pages archive of the page slider's document
	@Override
	public final void subscribe(SingleEmitter<ZipFile> emitter) {
		PageSliderController pageSliderController = (PageSliderController) this.service;
		Object worker = PageSliderController.scheduler;
		ZipFile zipFile = null;
		try {
			ArrayList arrayList = new ArrayList();
			// The small-pages file is a candidate only when flag 2048 is set, and the full pages
			// file only when flag 16 is set; the small one is tried first.
			if ((pageSliderController.document.getFlags() & 2048) != 0) {
				arrayList.add(pageSliderController.document.getSmallPagesFile());
			}
			if ((pageSliderController.document.getFlags() & 16) != 0) {
				arrayList.add(pageSliderController.document.getPagesFile());
			}
			Iterator it = arrayList.iterator();
			while (it.hasNext()) {
				File file = (File) it.next();
				// Stops searching as soon as the subscriber has disposed.
				if (emitter.isDisposed()) {
					break;
				}
				// A missing or zero-length file is skipped; a file that fails to open is logged,
				// and the loop moves on to the next candidate.
				if (file.exists() && file.length() > 0) {
					try {
						zipFile = new ZipFile(file);
					} catch (Throwable th) {
						Logger.logException(th);
					}
				}
				if (zipFile != null) {
					break;
				}
			}
		} catch (Throwable th2) {
			Logger.logException(th2);
		} finally {
			// When the subscriber is already gone, any opened archive is closed here, because
			// nobody else will receive it.
			if (emitter.isDisposed()) {
				StreamUtils.closeQuietly(zipFile);
			} else {
				emitter.onSuccess(zipFile);
			}
		}
	}

	public SubscriptionEmitter(Object obj) {
		this.service = obj;
	}
}
