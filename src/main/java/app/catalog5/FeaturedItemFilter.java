/*
 * Two RxJava mapping functions share this class, chosen by type. Type 0 trims a featured hot-spot
 * response to the items worth showing and records their documents. Any other type keeps only the
 * articles that name a source. The type-0 path writes the static FeaturedRepository.documents
 * list, which SearchResultBuilder later searches by title, so each hot-spot response processed
 * here replaces the documents that searches see.
 */
package app.catalog5;

import android.text.TextUtils;

import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;
import com.evsanor.pressreader.android.publications.model.FeaturedContentHotSpotResponse;

import app.catalog.Article;

import app.reader.ArticleInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FeaturedItemFilter implements io.reactivex.functions.Function {
    /**
     * Shared instances for the two modes, so callers need not construct their own.
     */
    public static final FeaturedItemFilter HOT_SPOT_ITEMS;
    public static final FeaturedItemFilter RADIO_ARTICLES;
    public final int type;

    static {
        HOT_SPOT_ITEMS = new FeaturedItemFilter(0);
        RADIO_ARTICLES = new FeaturedItemFilter(1);
    }

    public FeaturedItemFilter(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object obj) {
        List list = null;
        switch (this.type) {
            case 0:
                {
                    FeaturedContentHotSpotResponse featuredContentHotSpotResponse = (FeaturedContentHotSpotResponse) obj;
                    Iterable items = featuredContentHotSpotResponse.getItems();
                    ArrayList arrayList;
                    if (items != null) {
                        // keeps every item that is not a document and the documents that have a PDF format
                        arrayList = new ArrayList<>();
                        for (Object obj2 : items) {
                            FeaturedContent featuredContent = (FeaturedContent) obj2;
                            boolean z = featuredContent instanceof FeaturedContent.FeaturedContentDocument;
                            int i = 0;
                            if (z) {
                                List<Document.Format> formats = ((FeaturedContent.FeaturedContentDocument) featuredContent)
                                        .getData().getFormats();
                                int i2;
                                // A document whose format list is null or empty counts zero PDF
                                // formats and is dropped.
                                if (formats != null && !formats.isEmpty()) {
                                    Iterator<Document.Format> it = formats.iterator();
                                    i2 = 0;
                                    while (it.hasNext()) {
                                        Document.Format next = it.next();
                                        // Counts the formats whose content type equals the PDF
                                        // type exactly, case-sensitive; a null format or a null
                                        // content type never matches. For formats [null, HTML,
                                        // PDF] the count is 1 and the document is kept.
                                        if (kotlin.text.StringsKt.equals(next != null ? next.getContentType() : null, "application/pdf", false)
                                                && ++i2 < 0) {
                                            kotlin.collections.CollectionsKt.throwCountOverflow();
                                            throw null;
                                        }
                                    }
                                } else {
                                    i2 = 0;
                                }
                                if (i2 > 0) {
                                    i = 1;
                                }
                            } else {
                                i = 1;
                            }
                            if (i != 0) {
                                arrayList.add(obj2);
                            }
                        }
                    } else {
                        arrayList = null;
                    }
                    // Of the kept items, only documents go into the stored list, each reduced to
                    // its Document data; other kept items appear only in the returned list.
                    if (arrayList != null) {
                        List documents = kotlin.collections.CollectionsKt.filterIsInstance(arrayList, FeaturedContent.FeaturedContentDocument.class);
                        ArrayList arrayList2 = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(documents, 10));
                        list = arrayList2;
                        for (FeaturedContent.FeaturedContentDocument featuredContentDocument : (ArrayList<FeaturedContent.FeaturedContentDocument>) documents) {
                            arrayList2.add(featuredContentDocument.getData());
                        }
                    }
                    // A null item list still stores EmptyList.INSTANCE, so readers never see the documents of
                    // an earlier response.
                    FeaturedRepository.documents = list == null ? kotlin.collections.EmptyList.INSTANCE : list;
                    // Returns null when the response had no item list, even though documents has
                    // been reset to empty.
                    return arrayList;
                }
            default:
                {
                    // Any type other than 0 lands here and expects a list of ArticleInfo.
                    Iterable iterable = (List) obj;
                    ArrayList arrayList3 = new ArrayList<>();
                    for (Object obj3 : iterable) {
                        Article article = ((ArticleInfo) obj3).articleData;
                        // An entry with no article data, or with a null or empty source name, is
                        // dropped; for source names [a, "", null] only the first entry survives.
                        if (!TextUtils.isEmpty(article != null ? article.sourceName : null)) {
                            arrayList3.add(obj3);
                        }
                    }
                    // The result is passed through CollectionsKt.toList rather than the working list being
                    // returned.
                    return kotlin.collections.CollectionsKt.toList(arrayList3);
                }
        }
    }
}
