/*
 * Consumer whose behaviour is chosen by kind. Kind 0 turns a load failure into an error Result.
 * Every other kind appends a fetched page of interests and publishes it to a SearchViewModel's
 * sectionResults. The three Object fields are cast differently per branch, so callers must pass
 * them in the order that branch expects.
 */
package app.catalog5;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import app.core.Result;
import app.books.InterestsManager;
import app.publications.hub.SearchViewModel;
import app.util.Closeables;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ResultDispatcher implements io.reactivex.functions.Consumer {
    public final int kind;
    public final Object state;
    public final Object subject;
    public final Object callback;

    public ResultDispatcher(Object obj, Object obj2, Object obj3, int n) {
        this.kind = n;
        this.state = obj;
        this.subject = obj2;
        this.callback = obj3;
    }

    @Override
    public final void accept(Object object) {
        Object result;
        switch (this.kind) {
            case 0: {
                Result result1 = (Result) this.state;
                io.reactivex.subjects.BehaviorSubject subject = (io.reactivex.subjects.BehaviorSubject) this.subject;
                Function1 callback = (Function1) this.callback;
                Throwable throwable = (Throwable) object;
                Intrinsics.checkNotNullParameter(subject, "$subject");
                Intrinsics.checkNotNullParameter(callback, "$loadCallback");
                // A null state yields no error result, and the break then skips both the subject
                // and the callback.
                result = result1 != null ? Result.toError$default(result1, "", true, null, false, 12, null) : null;
                if (result == null) break;
                // The subject only gets the error when the earlier state held no data, so its
                // subscribers keep showing existing data; the callback is told either way.
                if (!Closeables.hasData(result1)) {
                    subject.onNext(result);
                }
                callback.invoke(result);
                break;
            }
            default: {
                List interests = (List) this.state;
                InterestsManager interestRepository = (InterestsManager) this.subject;
                SearchViewModel viewModel = (SearchViewModel) this.callback;
                List newInterests = (List) object;
                Intrinsics.checkNotNullParameter(interestRepository, "$interestRepository");
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // A new list seeded with the current interests, or empty when they are null, so
                // the state list itself is not what addNewInterests receives.
                ArrayList newList = new ArrayList();
                if (interests != null) {
                    newList.addAll(interests);
                }
                Intrinsics.checkNotNullExpressionValue(newInterests, "newInterests");
                interestRepository.addNewInterests(newList, newInterests);
                MutableLiveData liveData = viewModel.sectionResults;
                Result result2 = (Result) liveData.getValue();
                // More pages are assumed when this page was full: with a pageSize of 20, 20 new
                // items give true and 7 give false. With no previous value, the live data is set
                // to null instead.
                result2 = result2 != null ? new Result.Success(newList, newInterests.size() >= interestRepository.pageSize) : null;
                liveData.setValue(result2);
            }
        }
    }
}
