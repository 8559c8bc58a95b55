/*
 * Groups the reader's layout pages into SectionRange entries, one per run of pages that share a
 * non-empty section name, and marks a range selected when the reader's readPosition lies between
 * its start and end page numbers. When no page has a section name, each page becomes its own range
 * instead. The result is a List copy of the built ranges.
 */
package app.pages;

import app.catalog.IssuePage;
import app.catalog.SectionRange;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import library.LibraryItem;

import kotlin.jvm.internal.Intrinsics;

import p6.ReaderHolder;

import kotlin.collections.CollectionsKt;

public final class PageGroupLoader implements Callable {
    public final ReaderHolder readerHolder;

    public PageGroupLoader(ReaderHolder readerHolder) {
        this.readerHolder = readerHolder;
    }

    @Override
    public final Object call() {
        ReaderHolder readerHolder = this.readerHolder;
        Intrinsics.checkNotNullParameter(readerHolder, "this$0");
        ArrayList arrayList = new ArrayList();
        SectionRange sectionRange = null;
        for (IssuePage mLNewspaperPage : (ArrayList<IssuePage>) (ArrayList) ((LibraryItem) readerHolder.reader).layout.getPages(false)) {
            // A page extends the current range when its section equals the range's start section,
            // even if pages with an empty section came between, since those pages are skipped
            // without resetting sectionRange.
            if (sectionRange != null && Intrinsics.areEqual(sectionRange.startPage.section, mLNewspaperPage.section)) {
                sectionRange.endPage = mLNewspaperPage;
                int i2 = sectionRange.startPage.pageNumber;
                int i3 = mLNewspaperPage.pageNumber;
                int i4 = ((LibraryItem) readerHolder.reader).readPosition;
                // Recomputed at each extension, so it ends up covering the full span: pages 1 to 3
                // in one section with readPosition 2 give a selected range from 1 to 3.
                sectionRange.selected = i2 <= i4 && i4 <= i3;
            } else {
                String mSection = mLNewspaperPage.section;
                Intrinsics.checkNotNullExpressionValue(mSection, "page.mSection");
                // Pages with an empty section start no range.
                if (mSection.length() > 0) {
                    sectionRange = new SectionRange(mLNewspaperPage);
                    int i = mLNewspaperPage.pageNumber;
                    int i3 = sectionRange.endPage.pageNumber;
                    int i5 = ((LibraryItem) readerHolder.reader).readPosition;
                    sectionRange.selected = i <= i5 && i5 <= i3;
                    arrayList.add(sectionRange);
                }
            }
        }
        if (arrayList.isEmpty()) {
            // Re-reads the pages from the layout rather than reusing the first loop's list.
            for (IssuePage mLNewspaperPage2 : (ArrayList<IssuePage>) (ArrayList) ((LibraryItem) readerHolder.reader).layout.getPages(false)) {
                Intrinsics.checkNotNullExpressionValue(mLNewspaperPage2, "page");
                SectionRange sectionRange2 = new SectionRange(mLNewspaperPage2);
                int i6 = mLNewspaperPage2.pageNumber;
                int i = sectionRange2.endPage.pageNumber;
                int i7 = ((LibraryItem) readerHolder.reader).readPosition;
                sectionRange2.selected = i6 <= i7 && i7 <= i;
                arrayList.add(sectionRange2);
            }
        }
        return CollectionsKt.toList(arrayList);
    }
}
