/*
 * Serves as one RxJava Consumer for four unrelated callbacks chosen by kind. Kind 0 stores loaded
 * bundle products in BundleLoader.issuesState, 1 applies a translated article to
 * ArticleDetailsView, 2 forwards a loaded caption to TapAction, and any other kind updates a
 * MyLibraryItemView's selection from the set of selected issues. target and payload are the
 * objects captured when the callback was built and are cast per branch, so each kind must come
 * with matching arguments.
 */
package app.bundles;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import app.catalog.Article;
import app.catalog.CatalogItem;
import app.catalog3.Publication;
import app.core.Result;
import app.core.ServiceSettings;
import app.download.ArticleOptions;
import app.download2.MyLibraryItemView;
import app.feed.TapAction;
import app.library3.IssueItem;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import dates.DateFormats;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.Pair;

public final class MultiConsumer implements Consumer {
    /**
     * Every value other than 0 to 2 reaches the default branch.
     */
    public final int kind;
    public final Object payload;
    public final Object target;

    @Override
    public final void accept(Object object) {
        switch (this.kind) {
            case 0: {
                BundleLoader bundleLoader = (BundleLoader) this.target;
                Result result = (Result) this.payload;
                List list = (List) object;
                Intrinsics.checkNotNullParameter(bundleLoader, "this$0");
                Intrinsics.checkNotNullParameter(result, "$currentResource");
                // The products are applied only while issuesState still equals the reset value
                // published when this load started; otherwise a newer load owns the state.
                if (Intrinsics.areEqual(bundleLoader.issuesState.getValue(), result)) {
                    BehaviorSubject issuesState = bundleLoader.issuesState;
                    Intrinsics.checkNotNullExpressionValue(list, "it");
                    issuesState.onNext(new Result.Success<>(list, false));
                }
                return;
            }
            case 1: {
                ArticleDetailsView detailsView = (ArticleDetailsView) this.target;
                ArticleOptions.Language language = (ArticleOptions.Language) this.payload;
                Article translatedArticle = (Article) object;
                ColorDrawable placeholderTint = ArticleDetailsView.IMAGE_TINT;
                // The translated article keeps the original's date text before it replaces the
                // original.
                translatedArticle.dateText = detailsView.article.dateText;
                detailsView.article = translatedArticle;
                ArrayList<CatalogItem> list = new ArrayList<>();
                // Each translated image info is matched first to the header image by numeric id
                // and then to inline images by URL, carrying its caption and byline onto new items
                // built from the existing ones.
                for (CatalogItem catalogItem : (ArrayList<CatalogItem>) (ArrayList) detailsView.article.getImageInfos()) {
                    CatalogItem headerItem = detailsView.image;
                    if (headerItem != null && catalogItem.numericId == headerItem.numericId) {
                        CatalogItem updatedHeader = new CatalogItem(headerItem);
                        updatedHeader.caption = catalogItem.caption;
                        updatedHeader.byline = catalogItem.byline;
                        detailsView.image = updatedHeader;
                        // A new CatalogItem built from the header takes the translated caption and
                        // byline, and the header image is loaded again for it.
                        detailsView.loadHeaderImage(detailsView.getImageMaxWidth());
                    }
                    ArrayList flowImages = detailsView.inlineImages;
                    if (flowImages != null) {
                        for (CatalogItem flowImage : (ArrayList<CatalogItem>) flowImages) {
                            String url = flowImage.buildUrl();
                            String translatedUrl = catalogItem.buildUrl();
                            SimpleDateFormat simpleDateFormat = DateFormats.dateFormat;
                            // Same image when both URLs are empty or they match ignoring case
                            if (TextUtils.isEmpty(url) && TextUtils.isEmpty(translatedUrl)
                                    || !TextUtils.isEmpty(url) && url.equalsIgnoreCase(translatedUrl)) {
                                CatalogItem translatedImage = new CatalogItem(flowImage);
                                translatedImage.caption = catalogItem.caption;
                                translatedImage.byline = catalogItem.byline;
                                // One translated info adds several items when several inline
                                // images share its URL.
                                list.add(translatedImage);
                            }
                        }
                    }
                }
                // With no URL match, items pair by position when the counts agree: three infos and
                // three inline images give three new items, each built from an inline image and
                // then overlaid by copyFrom with its info. Different counts, or no inline images,
                // use the translated infos unchanged.
                if (list.isEmpty()) {
                    if (detailsView.inlineImages != null && ((ArrayList) detailsView.article.getImageInfos()).size() == detailsView.inlineImages.size()) {
                        for (int i = 0; i < ((ArrayList) detailsView.article.getImageInfos()).size(); i++) {
                            CatalogItem catalogItem = (CatalogItem) ((ArrayList) detailsView.article.getImageInfos()).get(i);
                            CatalogItem flowImage = (CatalogItem) detailsView.inlineImages.get(i);
                            CatalogItem catalogItem3 = new CatalogItem(flowImage);
                            catalogItem3.copyFrom(catalogItem);
                            list.add(catalogItem3);
                        }
                    } else {
                        list.addAll(detailsView.article.getImageInfos());
                    }
                }
                Article article = detailsView.article;
                // The merged list becomes the article's images, and inlineImages is cleared before
                // header and content are bound again.
                article.imageInfos = list;
                detailsView.images = (ArrayList) article.getImageInfos();
                detailsView.inlineImages = null;
                detailsView.bindHeader();
                detailsView.bindContent();
                detailsView.articleImages.load(detailsView.images, detailsView.image, detailsView.pageStore, detailsView.getImageMaxWidth());
                detailsView.updateActionButtons();
                CatalogItem headerItem = detailsView.image;
                if (headerItem != null) {
                    // The header goes to the front of list only after the images were passed to
                    // articleImages.
                    list.add(0, headerItem);
                }
                Context context = detailsView.getContext();
                Object[] formatArgs = new Object[1];
                String code = language.code;
                // The language code names a Locale whose display name is rendered in the device
                // language, so code "de" shows as German on an English device.
                formatArgs[0] = new Locale(code).getDisplayLanguage(Locale.getDefault());
                String string = context.getString(R.string.translated_into, formatArgs);
                ((TextView) detailsView.findViewById(R.id.tv_translated_into)).setText(string);
                Boolean translated = Boolean.TRUE;
                app.core.Resource.Success success = new app.core.Resource.Success<>(translated, false);
                // The listener gets a Success carrying true along with the translated article.
                detailsView.listener.onTranslationStateChanged(success, detailsView.article);
                HashMap translationCache = detailsView.translationCache;
                String title = detailsView.article.getTitleOrHeadline();
                String languageCode = language.code;
                // The cache key is the pair of article key and language iso, as setTranslationListener
                // reads it.
                translationCache.put(new Pair<>(detailsView.article.getKey(), language.name2ISO), success);
                return;
            }
            case 2: {
                Publication newspaper = (Publication) this.target;
                TextView textView = (TextView) this.payload;
                String caption = (String) object;
                TapAction tapAction = TapAction.INSTANCE;
                Intrinsics.checkNotNullParameter(newspaper, "$newspaper");
                Intrinsics.checkNotNullParameter(textView, "$textView");
                // A null caption means there is nothing to show, so no tap action runs.
                if (caption != null) {
                    TapAction.INSTANCE.onTap(newspaper.title, caption, textView);
                }
                return;
            }
            default: {
                MyLibraryItemView itemView = (MyLibraryItemView) this.target;
                ServiceSettings newspaper = (ServiceSettings) this.payload;
                Iterable iterable = (Set) object;
                int defaultValue = MyLibraryItemView.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(itemView, "this$0");
                Intrinsics.checkNotNullParameter(newspaper, "$newspaper");
                Intrinsics.checkNotNullExpressionValue(iterable, "selectedItems");
                Object found = null;
                // The item counts as selected when any selected issue has the same cid and issue
                // date as this item's settings; an empty set leaves it unselected.
                for (Object item : iterable) {
                    IssueItem issueItem = (IssueItem) item;
                    if (Intrinsics.areEqual(issueItem.getCid(), newspaper.getCid()) && Intrinsics.areEqual(issueItem.getMetadata().getIssueDate(), newspaper.getIssueDate())) {
                        found = item;
                        break;
                    }
                }
                itemView.selected = (IssueItem) found != null;
                // busy receives the value of isSelectedInEdit after the flag is updated.
                itemView.busy.onNext(itemView.isSelectedInEdit());
                return;
            }
        }
    }

    /**
     * The first argument becomes target and the second payload.
     */
    public MultiConsumer(Object object, Object object2, int n) {
        this.kind = n;
        this.target = object;
        this.payload = object2;
    }
}
