/*
 * An Rx consumer whose accept branch is chosen by a type code, with owner, extra and the emitted
 * value cast differently in each branch. Code 0 reports a chosen login provider. Code 1 posts a
 * bundle result only for the current service. Code 2 caches profiles by key. Any other code merges
 * a search response into the search view model and passes the result to a completion callback.
 */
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

public final class ResultConsumer implements io.reactivex.functions.Consumer {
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
         AuthPresenter presenter = (AuthPresenter)this.owner;
         LoginProvider provider = (LoginProvider)this.extra;
         // The emitted service is only cast and is not otherwise used; the effect carries only the
         // captured provider.
         Service service = (Service)value;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(presenter, "this$0");
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(provider, "$provider");
         presenter.sendEffect(new AuthorizationEffect.ProviderSelected(provider));
         break;
      case 1:
         BundleViewModel bundleViewModel = (BundleViewModel)this.owner;
         Service expectedService = (Service)this.extra;
         Result result = (Result)value;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundleViewModel, "this$0");
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(expectedService, "$service");
         // A result for a service the view model has since moved away from is dropped, so a late
         // response cannot overwrite the current state.
         if(kotlin.jvm.internal.Intrinsics.areEqual(bundleViewModel.service, expectedService)) {
            bundleViewModel.compositeState.postValue(result);
         }
         break;
      case 2:
         ProfileManager profileManager = (ProfileManager)this.owner;
         String key = (String)this.extra;
         List profiles = (List)value;
         // put replaces any list already stored under the same key.
         profileManager.profiles.put(key, profiles);
         break;
      default:
         SearchViewModel searchViewModel = (SearchViewModel)this.owner;
         kotlin.jvm.functions.Function1 completion = (kotlin.jvm.functions.Function1)this.extra;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "$completion");
         List response = (List)value;
         Result<List<HistoryItem>> previous = searchViewModel.articlesResource;
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(response, "response");
         // Under Kotlin's copy$default convention, mask 2 keeps the second component from
         // previous, so only the data is replaced by the response list.
         searchViewModel.articlesResource = Result.copy$default(previous, response, false, 2, (Object)null);
         // The completion receives the updated resource only after it has been stored on the view
         // model.
         completion.invoke(searchViewModel.articlesResource);
      }

   }
}
