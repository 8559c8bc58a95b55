package app.listeners;

import app.auth2.LoginProvider;
import app.catalog5.SearchViewModel;
import app.catalog7.BundleViewModel;
import app.core.Result;
import app.marker.BaseViewModel;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.ProfileManager;

import java.util.List;

import search.HistoryItem;

/**
 * One consumer for four owners, chosen by type; owner, extra and value are cast per branch.
 */
public final class ResultConsumer implements bp.e {
   public final Object extra;
   public final Object owner;
   public final int type;


   public ResultConsumer(Object owner, Object extra, int type) {
      this.type = type;
      this.owner = owner;
      this.extra = extra;
   }

   @Override
   public final void accept(Object value) {
      switch(this.type) {
      case 0:
         BaseViewModel presenter = (AuthPresenter)this.owner;
         LoginProvider provider = (LoginProvider)this.extra;
         Service service = (Service)value;
         lq.i_2.f(presenter, "this$0");
         lq.i_2.f(provider, "$provider");
         // Type 0 ignores the received service and only emits ProviderSelected.
         presenter.setEffect(new AuthEffect.ProviderSelected(provider));
         break;
      case 1:
         BundleViewModel bundleViewModel = (BundleViewModel)this.owner;
         Service expectedService = (Service)this.extra;
         Result result = (Result)value;
         lq.i_2.f(bundleViewModel, "this$0");
         lq.i_2.f(expectedService, "$service");
         // Type 1 drops results whose service differs from the current one, so stale responses are
         // ignored.
         if(lq.i_2.a(bundleViewModel.service, expectedService)) {
            bundleViewModel.compositeState.m(result);
         }
         break;
      case 2:
         ProfileManager profileManager = (ProfileManager)this.owner;
         String key = (String)this.extra;
         List profiles = (List)value;
         // Type 2 caches the profiles under key, replacing any earlier list.
         profileManager.profiles.put(key, profiles);
         break;
      default:
         SearchViewModel searchViewModel = (SearchViewModel)this.owner;
         kq.l_2 completion = (kq.l_2)this.extra;
         lq.i_2.f(searchViewModel, "this$0");
         lq.i_2.f(completion, "$completion");
         List response = (List)value;
         Result<List<HistoryItem>> previous = searchViewModel.articlesResource;
         lq.i_2.e(response, "response");
         // Other types store the response, build the new resource from the previous one, then pass
         // it to completion.
         searchViewModel.articlesResource = Result.copy$default(previous, response, false, 2, (Object)null);
         completion.invoke(searchViewModel.articlesResource);
      }

   }
}
