/*
 * Adapts one stored target object to several single-method callback interfaces. Each method casts
 * the target to the one type it needs: a failure handler, a page-set view, a payment view model, a
 * context, a feed listener or a popup menu. Only the methods that match the object given to the
 * constructor can run. The others throw ClassCastException as soon as they are called.
 */
package app.callbacks;

import android.content.Context;
import android.util.SparseArray;

import app.download.ArticleOptions;
import app.articlemenu.ArticlePopupMenu;
import app.catalog.WeightedTag;
import app.di3.AppComponent;
import app.feed.TapAction;
import app.feed4.FeedActionListener;
import app.payment3.PaymentData;
import app.payment3.PaymentViewModel;
import app.pricing.PremiumProductInfo;
import app.remoteconfig.AppConfiguration;

import bo.app.h4_2;
import bo.app.p1_2;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function4;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.seltanix.views.TagsPanel;
import com.evsanor.pressreader.android.view.CreatePageSetContextView;

import app.links.LinkHandler;

import menu.DocumentLoader;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;



public final class CallbackAdapter implements OnFailureListener, LinkHandler.Listener, TagsPanel.OnTagSelectedListener, Function4, DocumentLoader.Callback, BiFunction {
    public final Object target;

    @Override
    public void onFailure(Exception exception) {
        h4_2.a((p1_2) this.target, exception);
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        CreatePageSetContextView createPageSetContextView = (CreatePageSetContextView) this.target;
        HashMap hashMap = (HashMap) obj;
        CreatePageSetContextView.appendEntry(createPageSetContextView, hashMap, (JsonElement) obj2);
        return hashMap;
    }

    @Override
    public Object apply(Object obj, Object obj2, Object obj3, Object obj4) {
        PaymentViewModel paymentViewModel = (PaymentViewModel) this.target;
        List list = (List) obj;
        SparseArray sparseArray = (SparseArray) obj2;
        Map map = (Map) obj3;
        PremiumProductInfo premiumProductInfo = (PremiumProductInfo) obj4;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paymentViewModel, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "subscriptionPlans");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sparseArray, "registrationFieldDataSparseArray");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "loadedSkuDetails");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(premiumProductInfo, "premiumInfo");
        // The SKU details are stored on the view model's issues response before that response is
        // read back. The PaymentData therefore carries the loaded details.
        paymentViewModel.getIssuesResponse().setSkuDetails(map);
        return new PaymentData(list, sparseArray, paymentViewModel.getIssuesResponse(), premiumProductInfo);
    }

    @Override
    public void onLinkClicked(String str) {
        Context context = (Context) this.target;
        ArticleOptions.Factory factory = ArticleOptions.factory;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str, "it");
        AppConfiguration configuration = AppComponent.getInstance().getConfiguration();
        // in-app legal links resolve to the configured URLs
        switch (str.hashCode()) {
            case 1389679787:
                if (!str.equals("pressreader://terms-of-use")) {
                    break;
                }
                str = configuration.links.termsUrl;
                break;
            case -1227335732:
                if (!str.equals("pressreader://fair-usage")) {
                    break;
                }
                str = configuration.links.fairUsageUrl;
                break;
            case -444292620:
                if (!str.equals("pressreader://privacy")) {
                    break;
                }
                str = configuration.links.privacyUrl;
                break;
            default:
                break;
        }
        // The link is opened through the settings store, whether it was replaced by a configured
        // URL or left as it came.
        AppComponent.getInstance().getSettingsStore().openUrl(context, str);
    }

    @Override
    public void onTagSelected(WeightedTag weightedTag) {
        FeedActionListener feedActionListener = (FeedActionListener) this.target;
        TapAction tapAction = TapAction.INSTANCE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(feedActionListener, "$listener");
        // The selected tag is wrapped as a feed section so the listener handles it like any other
        // section choice.
        feedActionListener.onSectionSelected(new HomeFeedSection(weightedTag));
    }

    @Override
    public void onItemSelected(int position) {
        ArticlePopupMenu articlePopupMenu = (ArticlePopupMenu) this.target;
        // The position and the request code are not used: any item selection closes the menu.
        int requestCode = ArticlePopupMenu.DEFAULT_REQUEST_CODE;
        // The menu is dismissed first, and only then is its context listener told of the
        // dismissal.
        articlePopupMenu.dismiss();
        articlePopupMenu.contextListener.onDismiss();
    }

    public CallbackAdapter(Object obj) {
        this.target = obj;
    }
}
