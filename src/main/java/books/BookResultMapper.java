/*
 * Acts as one RxJava Function whose kind selects a mapping over the captured owner. Kind 0 parses
 * a JSON element into a License, kind 1 pairs the captured book with the emitted license message,
 * and any other kind narrows an issue access status's products to the verified ones.
 */
package books;

import app.library2.OpenBookHelper;

import app.article.MoshiAdapters;

import io.reactivex.functions.Function;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.iap.IapProduct;
import app.issue.access.IssueAccessStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

public final class BookResultMapper implements Function<Object, Object> {

    public final int kind;
    public final Object owner;

    @Override
    public final Object apply(Object obj) throws IOException {
        switch (kind) {
            case 0:
                BookRequestContext context = (BookRequestContext) owner;
                JsonElement result = (JsonElement) obj;
                Intrinsics.checkNotNullParameter(context, "this$0");
                Intrinsics.checkNotNullParameter(result, "result");
                // The Gson tree is turned back into text because Moshi parses strings. Malformed
                // JSON throws IOException, which RxJava delivers as a stream error.
                return MoshiAdapters.moshi.adapter(License.class).fromJson(result.toString());
            case 1:
                Book bookWithContent = (Book) owner;
                OpenBookHelper.LicenseWithMessage content = (OpenBookHelper.LicenseWithMessage) obj;
                Intrinsics.checkNotNullParameter(bookWithContent, "$bookWithContent");
                Intrinsics.checkNotNullParameter(content, "it");
                return new Pair(bookWithContent, content);
            default:
                IssueAccessStatus issueAccessStatus = (IssueAccessStatus) owner;
                List<String> verifiedIapProduct = (List<String>) obj;
                Intrinsics.checkNotNullParameter(issueAccessStatus, "$issueAccessStatus");
                Intrinsics.checkNotNullParameter(verifiedIapProduct, "verifiedIapProduct");
                // Kept products are collected into a separate list first, because the source list
                // itself is cleared and refilled afterwards. For example, products A, B and C with
                // verified ids [B] leave the list as [B]. The same status object, changed in
                // place, is returned.
                Iterable products = issueAccessStatus.iapProducts;
                ArrayList filtered = new ArrayList();
                for (Object product : products) {
                    if (verifiedIapProduct.contains(((IapProduct) product).productId)) {
                        filtered.add(product);
                    }
                }
                List iapProducts = issueAccessStatus.iapProducts;
                iapProducts.clear();
                iapProducts.addAll(filtered);
                return issueAccessStatus;
        }
    }

    public BookResultMapper(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }
}
