/*
 * Observer whose change value is discarded; each notification makes the owner rebuild its combined
 * search results and sets them on the target mediator.
 */
package app.publications.hub;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class ResultObserver2 implements Observer {
   public final MediatorLiveData target;
   public final SearchViewModel owner;

   @Override
   public final void onChanged(Object t) {
      MutableLiveData liveData = this.target;
      SearchViewModel owner = this.owner;
      // The owner recomputes from its own state, so any source change yields the same full
      // recombination.
      liveData.setValue(owner.combineSearchResults());
   }

   public ResultObserver2(MediatorLiveData target, SearchViewModel owner) {
      this.target = target;
      this.owner = owner;
   }
}
