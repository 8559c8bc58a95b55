/*
 * Shared adapter: which behaviour runs depends on the interface method called and, for apply, on
 * type. target is cast to whatever that path needs, so a mismatched target fails with
 * ClassCastException. Fragment results go to a Kotlin two-argument function. apply either converts
 * flow items for an IssueFlowPresenter or requests issue info from a Service. subscribe starts an
 * in-app purchase query. A document change closes an article popup menu and opens a
 * TranslationDialog.
 */
package app.flow;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.service2.IssueApi;
import app.articlemenu.ArticlePopupMenu;
import app.handler.BillingService;
import menu.DocumentLoader;
import app.feed.PageSetViewHolder;
import app.homefeed.RefreshHandler;
import app.translation.TranslationDialog;

import io.reactivex.functions.Function;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.QueryPurchasesParams;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class ResultAdapter implements Function, FragmentResultListener, DocumentLoader.Listener, SingleOnSubscribe {
    /**
     * Chooses the apply branch: 0 for IssueFlowPresenter, used by its advance, and any other value
     * for the Service branch.
     */
    public final int type;
    public final Object target;

    public ResultAdapter(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public void onFragmentResult(String p0, Bundle p1) {
        Function2 function2 = (Function2) this.target;
        Intrinsics.checkNotNullParameter(function2, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        function2.invoke(p0, p1);
    }

    @Override
    public Object apply(Object obj) {
        switch (this.type) {
            case 0:
                {
                    IssueFlowPresenter presenter = (IssueFlowPresenter) this.target;
                    List list = (List) obj;
                    Intrinsics.checkNotNullParameter(presenter, "this$0");
                    Intrinsics.checkNotNullParameter(list, "flowObjects");
                    return presenter.buildItems(list);
                }
            default:
                {
                    Service service = (Service) this.target;
                    JsonElement jsonElement = (JsonElement) obj;
                    int $i$f$inject = PageSetViewHolder.$stable;
                    // Gson throws if the element is not a JSON object, and get returns null when
                    // "issue" is absent, so getAsString then fails.
                    return IssueApi.getIssueInfo(service, jsonElement.getAsJsonObject().get("issue").getAsString());
                }
        }
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        BillingService billingService = (BillingService) this.target;
        Intrinsics.checkNotNullParameter(billingService, "this$0");
        QueryPurchasesParams.Builder builder = QueryPurchasesParams.newBuilder();
        // Only one-time in-app products are queried. The emitter goes to RefreshHandler, which the
        // billing client calls with the result.
        builder.setProductType("inapp");
        QueryPurchasesParams params = builder.build();
        billingService.client.queryPurchasesAsync(params, new RefreshHandler(billingService, emitter));
    }

    @Override
    public void onDocumentChanged(int i) {
        ArticlePopupMenu popupMenu = (ArticlePopupMenu) this.target;
        // The menu is dismissed before the dialog is shown, so only the dialog stays on screen.
        popupMenu.dismiss();
        new TranslationDialog(popupMenu.context).show();
    }
}
