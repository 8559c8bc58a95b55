/*
 * Caches one BehaviorSubject of profile-list results per user id, created on the first request and
 * starting at Loading. The error path of ResultConsumer reads this cache's context to build error
 * results.
 */
package app.books;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;

import app.core.Result;
import app.profile.parse.ProfileListHolder;

import io.reactivex.subjects.BehaviorSubject;

public final class UserProfileCache {
    public final Context context;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final HashMap<String, BehaviorSubject<Result<ProfileListHolder>>> subjectsByUser = new HashMap<String, BehaviorSubject<Result<ProfileListHolder>>>();

    public UserProfileCache(Context context) {
        this.context = context;
    }

    /**
     * Repeated calls with the same id return the same subject, so all callers share its latest
     * value.
     */
    public final BehaviorSubject<Result<ProfileListHolder>> getUserSubject(final String userId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userId, "userId");
        BehaviorSubject<Result<ProfileListHolder>> settingsSubject = subjectsByUser.get(userId);
        if (settingsSubject == null) {
            settingsSubject = BehaviorSubject.createDefault(new Result.Loading<ProfileListHolder>());
            subjectsByUser.put(userId, settingsSubject);
        }
        return settingsSubject;
    }
}
