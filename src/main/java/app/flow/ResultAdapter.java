package app.flow;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.service2.IssueApi;
import app.articlemenu.ArticlePopupMenu;
import app.handler.BillingService;
import app.documents.DocumentLoader;
import app.feed.PageSetViewHolder;
import app.homefeed.RefreshHandler;
import app.translation.TranslationDialog;

import bp.Function;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import kq.Function2;

import lq.Intrinsics;

import r3.l_2;

import yo.v_2;
import yo.x_2;

/**
 * Multipurpose adapter. The `type` field picks the apply() branch, and each interface method casts
 * `target` to the type it expects, so a wrong target only fails at call time.
 */
public final class ResultAdapter implements Function, FragmentResultListener, DocumentLoader.Listener, x_2 {
    public final int type;
    public final Object target;

    public ResultAdapter(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public void onFragmentResult(String p0, Bundle p1) {
        // Forwards the fragment result to the wrapped two-argument function. The bundle may be
        // null.
        Function2 function2 = (Function2) this.target;
        Intrinsics.f(function2, "$tmp0");
        Intrinsics.f(p0, "p0");
        function2.invoke(p0, p1);
    }

    @Override
    public Object apply(Object obj) {
        switch (this.type) {
            // Type 0 turns a loaded page of feed objects into article infos.
            case 0:
                {
                    IssueFlowPresenter this$0 = (IssueFlowPresenter) this.target;
                    List list = (List) obj;
                    Intrinsics.f(this$0, "this$0");
                    Intrinsics.f(list, "flowObjects");
                    return this$0.buildItems(list);
                }
            default:
                {
                    Service service = (Service) this.target;
                    JsonElement jsonElement = (JsonElement) obj;
                    int $i$f$inject = PageSetViewHolder.$stable;
                    // Other types take the issue id from the "issue" field of the JSON. A missing
                    // field throws.
                    return IssueApi.getIssueInfo(service, jsonElement.getAsJsonObject().get("issue").getAsString());
                }
        }
    }

    @Override
    public void b(v_2 emitter) {
        BillingService billingService = (BillingService) this.target;
        Intrinsics.f(billingService, "this$0");
        l_2.a_2 builder = new l_2.a_2();
        // Asks the billing client for in-app purchases only.
        builder.a = "inapp";
        l_2 params = new l_2(builder);
        billingService.client.f(params, new RefreshHandler(billingService, emitter));
    }

    @Override
    public void onActionSelected(int i) {
        ArticlePopupMenu this$0 = (ArticlePopupMenu) this.target;
        int $i$f$inject = ArticlePopupMenu.$stable;
        // The menu is dismissed before the translation dialog opens, so the two are never shown
        // together.
        this$0.dismiss();
        new TranslationDialog(this$0.context).show();
    }
}
