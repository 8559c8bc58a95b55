package app.hub2;

import android.graphics.Point;

import app.books.BookRepository;
import app.library2.OpenBookHelper;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.disposables.CompositeDisposable;
import app.catalog3.Publication;
import nj.BaseAction;

public class NewspaperItem extends HubItemAdapter {
	/** Whether the section's titles come with their issues; copied from the section view. */
	public boolean haveIssues;
	/** Whether the section belongs to a linked service; copied from the section view. */
	public boolean linkedService;

	/** An adapter with neither a book opener nor a book repository. */
	public NewspaperItem(String baseUrl, Point point, boolean compact, CompositeDisposable compositeDisposable, NewspaperFilter.FilterMode filterMode) {
		this(baseUrl, point, compact, compositeDisposable, filterMode, null, null);
	}

	/**
	 * Default-argument style constructor: mask bits mark parameters left to their defaults, and
	 * the book repository is always null here.
	 */
	public NewspaperItem(String baseUrl, Point point, boolean compact, CompositeDisposable compositeDisposable, NewspaperFilter.FilterMode filterMode, OpenBookHelper openBookHelper, int mask) {
		// Bit 0x20 of mask means openBookHelper was not supplied
		this(baseUrl, point, compact, compositeDisposable, filterMode, (mask & 32) != 0 ? null : openBookHelper, null);
	}

	/**
	 * Null checks run after super, so a null argument has already reached the adapter before the
	 * exception is thrown.
	 */
	public NewspaperItem(String baseUrl, Point point, boolean compact, CompositeDisposable compositeDisposable, NewspaperFilter.FilterMode filterMode, OpenBookHelper openBookHelper, BookRepository bookRepository) {
		super(baseUrl, point, compact, compositeDisposable, filterMode, openBookHelper, bookRepository);
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(point, "pageSize");
        Intrinsics.checkNotNullParameter(compositeDisposable, "subscription");
        Intrinsics.checkNotNullParameter(filterMode, "mode");
	}

	/** The action a tap on this publication runs; none here, adapters with their own tap supply one. */
	public BaseAction createAction(Publication newspaper) {
		return null;
	}
}
