/*
 * Is an RxJava Function whose behaviour is fixed by kind at construction, with captured holding
 * the object that branch needs. Kind 0 writes issue-id sets onto menu items and returns the same
 * list; RelatedPublicationsMapper uses it this way. Kind 1 turns a Gson JSON tree into a list of
 * BookPurchaseProduct through the shared Moshi instance. Any other kind rewrites a deep-link Uri
 * into an internal Uri inside a Single. It copies the query parameters first, then tests the path
 * against patterns in a fixed order, and returns either an immediate Single or one that waits on a
 * REST request.
 */
package app.catalog;

import android.net.Uri;

import app.article.MoshiAdapters;
import app.auth.DispatchCallbacks;
import app.deeplink.DeepLinkHandler;
import app.deeplink.DeepLinkUriMapper;
import app.di3.AppComponent;
import io.reactivex.functions.Function;
import app.menu.ArticleMenuItem;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleOnErrorReturn;
import io.reactivex.Single;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import com.squareup.moshi.Types;
import books.BookLocaleProvider;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.PipelineFunction;
import com.evsanor.pressreader.android.core.analytics.customprofiles.RxDispatcher;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPurchaseProduct;
import com.evsanor.pressreader.android.core.net.RestRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// kind selects the mapping: 0 attaches issue ids to menu items, 1 parses purchase products,
// anything else resolves a deep link URI.
public final class DeepLinkMapper
        implements Function {

    public final int kind;
    public final Object captured;

    public DeepLinkMapper(Object obj, int kind) {
        this.kind = kind;
        this.captured = obj;
    }

    @Override
    public final Object apply(Object obj) throws IOException {
        int kind = this.kind;
        switch (kind) {
            case 0:
                // The captured list is changed in place and returned as is. An item whose id has
                // no key in the map gets a null set.
                List list = (List) this.captured;
                HashMap issueIdsById = (HashMap) obj;
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    ArticleMenuItem item = (ArticleMenuItem) it.next();
                    item.setIssueIds((Set) issueIdsById.get(item.id));
                }
                return list;
            case 1:
                BookLocaleProvider bookLocaleProvider = (BookLocaleProvider) this.captured;
                JsonElement result = (JsonElement) obj;
                Intrinsics.checkNotNullParameter(bookLocaleProvider, "this$0");
                Intrinsics.checkNotNullParameter(result, "result");
                // The Gson tree is written back to a string so Moshi can read it. Malformed JSON
                // makes fromJson throw IOException, which apply declares.
                List<BookPurchaseProduct> purchaseProducts = (List<BookPurchaseProduct>) MoshiAdapters.moshi.adapter(Types.newParameterizedType(List.class, BookPurchaseProduct.class)).fromJson(result.toString());
                return purchaseProducts;
            default:
                DeepLinkHandler deepLinkHandler = (DeepLinkHandler) this.captured;
                Uri uri = (Uri) obj;
                Intrinsics.checkNotNullParameter(deepLinkHandler, "this$0");
                Intrinsics.checkNotNullParameter(uri, "deepCommandUri1");
                Uri.Builder uriBuilder = new Uri.Builder();
                // Parameters are copied before the path is examined so every branch keeps them.
                // getQueryParameterNames yields each key once and getQueryParameter returns its
                // first value, so "?a=1&a=2" carries over as a=1 only.
                Iterator<String> names = uri.getQueryParameterNames().iterator();

                String path;
                while (names.hasNext()) {
                    String key = names.next();
                    path = uri.getQueryParameter(key);
                    uriBuilder.appendQueryParameter(key, path);
                }

                Single singleUri;
                // Each matched pattern breaks out of this labelled block straight to the return.
                // The Single.just at the end of the else branch is the fallback for a null or
                // unmatched path.
                label142:
                {
                    path = uri.getPath();
                    // This exact, case-insensitive match is checked before any pattern.
                    if (StringsKt.equals("/hotspot/map", path, true)) {
                        uriBuilder.path("hotspot_map");
                        singleUri = Single.just(uriBuilder.build());
                    } else {
                        if (path != null) {
                            // "/@news/saved/1" becomes path "channel" with profileId "news" and
                            // bookmarkId "saved/1". "/@news" gives an empty bookmarkId.
                            Matcher matcher = Pattern.compile("/@([^/]+)/?(.*)").matcher(path);
                            if (matcher.matches()) {
                                uriBuilder.path("channel").appendQueryParameter("profileId", matcher.group(1)).appendQueryParameter("bookmarkId", matcher.group(2));
                                singleUri = Single.just(uriBuilder.build());
                                break label142;
                            }

                            // Flag 2 is Pattern.CASE_INSENSITIVE. "/catalog" and "/catalog/" leave
                            // group 1 empty and resolve at once. "/Catalog/sports/local" sends
                            // "sports/local" as pathUri to the navigation-path request on the
                            // search component's current service.
                            matcher = Pattern.compile("/catalog/?(.*)", 2).matcher(path);
                            if (matcher.matches()) {
                                uriBuilder.path("publications");
                                String urlPath = matcher.group(1);
                                boolean isBlank = (urlPath == null || urlPath.length() == 0) ? true : false;

                                if (!isBlank) {
                                    Intrinsics.checkNotNullExpressionValue(urlPath, "urlPath");
                                    RestRequest getCatalogNavigationPathRequest = new RestRequest(
                                            AppComponent.getInstance().getSearch().currentService(), "catalog/navigationpath");
                                    getCatalogNavigationPathRequest.addParameter("prefer", "Category");
                                    getCatalogNavigationPathRequest.addParameter("pathUri", urlPath);
                                    // The response is mapped through PipelineFunction, and any
                                    // error from the request is passed to RxDispatcher to produce
                                    // a value instead. Both are given the same builder, which
                                    // already has path "publications" and the copied parameters.
                                    singleUri = new SingleOnErrorReturn<>(
                                            new SingleMap<>(getCatalogNavigationPathRequest.get(), new PipelineFunction(uriBuilder, 2)),
                                            new RxDispatcher(uriBuilder, 2), null);
                                } else {
                                    singleUri = Single.just(uriBuilder.build());
                                }
                                break label142;
                            }

                            // Catches remaining paths of two or three segments, optionally ending
                            // in "textview": "/us/daily-news/123/textview" gives country "us" and
                            // publication "daily-news". The whole matcher goes to
                            // DeepLinkUriMapper, which receives groups 3 and 4 as well. This
                            // request uses the default service, not the search service used for
                            // catalog paths.
                            matcher = Pattern.compile("/([^/]+)/([^/]+)/?([^/]*)/?(textview)?", 2).matcher(path);
                            if (matcher.matches()) {
                                Service service = app.core.Services.getDefaultService();
                                String country = matcher.group(1);
                                String publicationName = matcher.group(2);
                                RestRequest getPublicationByCountryAndNameRequest = new RestRequest(
                                        service, "client/route/publication/ResolveByCountryAndPublicationName");
                                getPublicationByCountryAndNameRequest.addParameter("country", country);
                                getPublicationByCountryAndNameRequest.addParameter("publication", publicationName);

                                singleUri = new SingleOnErrorReturn<>(
                                        new SingleMap<>(getPublicationByCountryAndNameRequest.get(), new DeepLinkUriMapper(uriBuilder, matcher)),
                                        new DispatchCallbacks(uriBuilder, 1), null);
                                break label142;
                            }

                            // Reached only by four-segment paths that the pattern above rejected.
                            // For example, "/us/daily/12/345" becomes path "news_feed" with
                            // articleId "345"; group 3 is matched but not used.
                            matcher = Pattern.compile("/([^/]+)/([^/]+)/(\\d+)/(\\d+)", 2).matcher(path);
                            if (matcher.matches()) {
                                uriBuilder.path("news_feed");
                                uriBuilder.appendQueryParameter("articleId", matcher.group(4));
                                singleUri = Single.just(uriBuilder.build());
                                break label142;
                            }
                        }

                        // Covers a null path and any path no pattern matched: the result carries
                        // the copied query parameters and no path.
                        singleUri = Single.just(uriBuilder.build());
                    }
                }

                return singleUri;
        }
    }
}
