/*
 * A focusable, full-width PopupWindow whose RecyclerView lists sections through a TocAdapter that
 * calls back into this popup. bind loads the holder's page groups on the io scheduler and delivers
 * them on the main thread to a TaskDispatcher of kind 7 that targets this popup. Errors are
 * logged. The subscription is kept in disposables, which is cleared on dismiss, so a result that
 * arrives after the popup closes is dropped.
 */
package toc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.magnoliabn2.android.R;

import app.catalog.SectionRange;
import app.catalog3.TaskDispatcher;
import app.pages.PageGroupLoader;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import p6.ReaderHolder;
import pages.PageSelector;

/**
 * The sections of the document being read, shown under the reader's toolbar; picking one opens
 * its first page.
 */
public final class DocumentTopMenuPopup extends PopupWindow implements TocAdapter.OnSectionClickListener {
    public final PageSelector.OnPageSelectedListener listener;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public DocumentTopMenuPopup(Context context, PageSelector.OnPageSelectedListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.document_top_menu_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listener = listener;
        // With outside touches enabled, a tap outside the popup closes it.
        setOutsideTouchable(true);
        RecyclerView recycler = getContentView().findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(new TocAdapter(this));
        setOnDismissListener(disposables::clear);
    }

    /** Lists the sections of the item the holder carries; they are built off the main thread. */
    public void bind(ReaderHolder holder) {
        disposables.add(Single.<Object>fromCallable(new PageGroupLoader(holder))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TaskDispatcher(this, 7), error -> timber.log.Timber.e((Throwable) error)));
    }

    @Override
    public void onSectionClick(SectionRange section) {
        // The popup is dismissed before the listener runs, which also clears any pending load.
        // section.startPage is the page passed on.
        dismiss();
        listener.onPageSelected(section.startPage);
    }
}
