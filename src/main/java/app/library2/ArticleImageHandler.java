/*
 * Serves as two unrelated callbacks behind two shared, field-less instances. As an Rx function it
 * unpacks a pair of a library book item and a license-with-message into
 * OpenBookHelper.BookDetails. As an article image click listener it opens the clicked linked
 * image's URL in an external viewer through a VIEW intent.
 */
package app.library2;

import android.content.Intent;
import android.net.Uri;

import io.reactivex.functions.Function;
import com.evsanor.pressreader.android.reading.simple.ArticleImages;
import app.catalog.CatalogItem;
import app.di3.AppComponent;
import app.download3.BookItem;
import app.catalog.ImageInfo;
import app.catalog.LinkedImage;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class ArticleImageHandler implements Function, ArticleImages.OnItemClickListener {
  public static final ArticleImageHandler instance;
  
  public static final ArticleImageHandler instanceAlt;
  
  static {
    instance = new ArticleImageHandler();
    instanceAlt = new ArticleImageHandler();
  }
  
  @Override
  public Object apply(Object paramObject) {
    // Anything but a kotlin Pair fails here with ClassCastException; both halves are null-checked
    // before they are wrapped, so a null half fails the stream instead of reaching BookDetails.
    Pair pair = (Pair) paramObject;
    Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
    BookItem bookItem = (BookItem) pair.getFirst();
    OpenBookHelper.LicenseWithMessage licenseWithMessage = (OpenBookHelper.LicenseWithMessage) pair.getSecond();
    Intrinsics.checkNotNullExpressionValue(bookItem, "myLibraryBookItem");
    Intrinsics.checkNotNullExpressionValue(licenseWithMessage, "licenseWithMessage");
    return new OpenBookHelper.BookDetails(bookItem, licenseWithMessage);
  }
  
  @Override
  public void openLink(CatalogItem catalogItem) {
    // The click target is cast to LinkedImage, so only linked-image catalog items may reach this
    // listener.
    ImageInfo link = ((LinkedImage) catalogItem).media;
    // The intent carries FLAG_ACTIVITY_NEW_TASK because it is started from the context held by
    // AppComponent rather than from the clicked view's activity.
    AppComponent.getInstance().context.startActivity((new Intent("android.intent.action.VIEW", Uri.parse(link.url))).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }
}
