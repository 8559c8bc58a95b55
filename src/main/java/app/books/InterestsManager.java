/*
 * Holds search and selection state for interests and loads matches through an InterestsLoader
 * configured with a page size of 150. getInterests builds its request from the current searchQuery
 * and page. An empty query returns an empty list without calling the loader. Loaded results are
 * mapped by ResultDispatcher with this manager. addNewInterests merges new items into a list
 * without duplicates.
 */
package app.books;

import com.evsanor.pressreader.android.core.Service;

import app.core.ResultDispatcher;
import app.interests.InterestsLoader;
import app.publication.Interest;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

public final class InterestsManager {
    public final InterestsLoader loader;
    public final Service service;
    public int page = 0;
    public final ArrayList selectedInterests = new ArrayList();
    public final ArrayList savedInterests = new ArrayList();
    public final ArrayList unsavedInterests = new ArrayList();
    public final int pageSize = 150;
    public String searchQuery = "";

    public InterestsManager(Service service) {
        this.service = service;
        loader = new InterestsLoader(new m7.PagingConfig(150));
    }

    /**
     * Appends each item not already present according to equals and returns how many were added;
     * for example, interests [a,b] with new [b,c,c] adds c once and returns 1, because the first c
     * makes the second a duplicate.
     */
    public final int addNewInterests(List<Interest> interests, List<Interest> newInterests) {
        ArrayList list = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(newInterests, 10));
        int changed = 0;
        for (Interest interest : newInterests) {
            // contains is a linear scan, so the cost grows with the size of both lists.
            if (!interests.contains(interest)) {
                changed++;
                interests.add(interest);
            }
            list.add(kotlin.Unit.INSTANCE);
        }
        return changed;
    }

    /**
     * Synchronized on the manager while it reads searchQuery and page to build the request; the
     * load itself runs later, when the returned Single is subscribed.
     */
    public final synchronized Single<List<Interest>> getInterests() {
        if (searchQuery.length() == 0) {
            return Single.just(kotlin.collections.EmptyList.INSTANCE);
        }
        return (Single) loader.load(service, searchQuery, page).map(new ResultDispatcher(this, 2));
    }
}
