/*
 * Observer for the second source of a two-way LiveData merge. Whenever that source emits, it
 * recomputes the MediatorLiveData result from the first source's current value and the new one.
 * TaggedObserver with tag 0 does the mirror step for the first source, and both call merger as
 * (first value, second value).
 */
package app.livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class MergeObserver implements Observer {
    public final Function2 merger;
    public final MediatorLiveData result;
    public final LiveData this_merge;

    public MergeObserver(MediatorLiveData result, Function2 function2, LiveData liveData) {
        this.result = result;
        this.merger = function2;
        this.this_merge = liveData;
    }

    @Override
    public final void onChanged(Object merge) {
        MutableLiveData result = this.result;
        Function2 merger = this.merger;
        LiveData this_merge = this.this_merge;
        Intrinsics.checkNotNullParameter(result, "$result");
        Intrinsics.checkNotNullParameter(merger, "$merger");
        Intrinsics.checkNotNullParameter(this_merge, "$this_merge");
        // this_merge.getValue() is null until the first source has a value, so merger must accept
        // null as its first argument.
        result.setValue(merger.invoke(this_merge.getValue(), merge));
    }
}
