/*
 * Caches one BehaviorSubject per user id in a HashMap. getProfile creates a subject on the first
 * request and afterwards returns the same one, so all readers of a user share a single stream.
 */
package app.books;

import java.util.HashMap;

import app.core.Resource;
import app.profile.parse.UserProfile;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The full profiles of users (v2/users/{id}/full), one subject per user id that keeps the last
 * state; a new subject starts Idle, so its first reader knows to load it.
 */
public final class ProfileRepository {
    public final HashMap<String, BehaviorSubject<Resource<UserProfile>>> profiles = new HashMap<>();
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The method is synchronized because HashMap is not thread-safe; without it, two threads could
     * each create a subject for the same id.
     */
    public synchronized BehaviorSubject<Resource<UserProfile>> getProfile(String userId) {
        BehaviorSubject<Resource<UserProfile>> subject = profiles.get(userId);
        if (subject == null) {
            subject = BehaviorSubject.createDefault(new Resource.Idle<>());
            profiles.put(userId, subject);
        }
        return subject;
    }
}
