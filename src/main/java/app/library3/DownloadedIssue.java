/*
 * Builds an issue from a download cache directory. The constructor resolves the issue directory,
 * then parses queue/<timestamp>.xml with Android SAX listeners that fill issueId, name, region,
 * pageState, rightToLeft, enableSmart and page count, among others. File accessors place layout,
 * pages and PDF under issues/<timestamp>/. Layout loading wraps CachedCatalogCallable in a Single
 * subscribed on the io scheduler.
 */
package app.library3;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.xml.sax.SAXException;

import app.catalog.IssueLayout;
import app.catalog.RectTextListener;
import app.core.ValueHolder;
import app.rx.AppSchedulers;
import analytics.DownloadTrackListener;
import analytics.ReadThresholdListener;
import analytics.ReadTrackListener;
import analytics.UrlListener;
import io.reactivex.Single;
import logging.Logger;

public final class DownloadedIssue extends IssueItem {
	
	public DownloadedIssue(String cacheDir, long timestamp) {
		super();
		this.cacheDir = new File(cacheDir);
		this.timestamp = timestamp;
		flags.set(capabilities);
		cleanInvalidFiles();

		File issueDir = getIssueDir(true);

		// The queue file and root element names both come from the timestamp: timestamp 42 reads
		// queue/42.xml and expects root element m42.
		File queueFile = new File(issueDir, "queue/" + this.timestamp + ".xml");
		try (FileInputStream stream = new FileInputStream(queueFile)) {
			RootElement root = new RootElement("m" + this.timestamp);
			root.getChild("issue-id").setEndTextElementListener(new IssueTextListener(this, 1));
			root.getChild("title").setEndTextElementListener(new TitleListener(this));
			root.getChild("enable-smart").setEndTextElementListener(new EnableSmartListener(this));
			root.getChild("parent-name").setEndTextElementListener(new UrlListener(this, 1));
			root.getChild("country").setEndTextElementListener(new DownloadTrackListener(this, 1));
			root.getChild("language").setEndTextElementListener(new ReadTrackListener(this, 1));
			root.getChild("smartflow-disabled").setEndTextElementListener(new ReadThresholdListener(this, 1));
			root.getChild("Certificate").setEndTextElementListener(new CertificateListener(this));
			// EncryptionType text is parsed as an int into pageState through IntValueListener kind
			// 0.
			root.getChild("EncryptionType").setEndTextElementListener(new IntValueListener(this, 0));
			Element documentInfo = root.getChild("DocumentInfo");
			documentInfo.getChild("IsRightToLeft").setEndTextElementListener(new TextFlagListener(this, 0));
			ValueHolder pageCounter = new ValueHolder<>(Integer.valueOf(0));
			// Each Page element inside DocumentInfo/Pages goes to RectTextListener with
			// pageCounter. The counter starts at 0, and its value becomes pageCount after parsing.
			documentInfo.getChild("Pages").getChild("Page").setEndTextElementListener(new RectTextListener(pageCounter, 1));
			Xml.parse(stream, Xml.Encoding.UTF_8, root.getContentHandler());
			pageCount = (Integer) pageCounter.value;
			rating = 1;

			// These flags, like pageCount and rating, are set only when parsing completes. A SAX
			// or IO failure is logged and leaves them untouched, yet the object is still
			// constructed.
			isDirty = true;
			isLocked = true;
			isPreview = true;
			isFree = true;
			isSubscribed = true;
			flagA = true;
			flagB = true;
			flagC = true;
			flagD = true;
			flagE = true;
			flagF = true;
			flagG = true;
			isComplete = true;
			isFavorite = true;
			isNew = true;
			isRead = true;
			isOwned = true;
		} catch (SAXException | IOException e) {
			Logger.log(e);
		}
	}

	@Override
	public final File getLayoutFile() {
		return new File(getIssueDir(true), "issues/" + timestamp
				+ "/layout");
	}

	@Override
	public final File getPagesFile() {
		return new File(getIssueDir(true), "issues/" + timestamp
				+ "/pages");
	}

	@Override
	public final File getPdfFile() {
		return new File(getIssueDir(true), "issues/" + timestamp
				+ "/" + timestamp + ".pdn");
	}

	@Override
	public final Single<IssueLayout> loadArticlesAsync(boolean force) {
		Callable<IssueLayout> callable = new CachedCatalogCallable(this, force);
		return Single.fromCallable(callable).subscribeOn(AppSchedulers.io);
	}
}
