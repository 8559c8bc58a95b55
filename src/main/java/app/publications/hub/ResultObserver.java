/*
 * LiveData observer that ignores the changed value and instead recomputes the owner's combined
 * search results, writing them into the target mediator.
 */
package app.publications.hub;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class ResultObserver implements Observer {
   public final MediatorLiveData target;
   public final SearchViewModel owner;

   @Override
   public final void onChanged(Object t) {
      MutableLiveData liveData = this.target;
      SearchViewModel owner = this.owner;
      // setValue needs the main thread, which holds here because LiveData calls onChanged on the
      // main thread.
      liveData.setValue(owner.combineSearchResults());
   }

   public ResultObserver(MediatorLiveData target, SearchViewModel owner) {
      this.target = target;
      this.owner = owner;
   }
}
