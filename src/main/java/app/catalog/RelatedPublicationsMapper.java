/*
 * Is an RxJava Function that takes a list of menu items and gathers their ids. It requests
 * collections for those page sets from the given service. The response is then mapped by
 * DeepLinkMapper kind 0, which writes the issue-id sets back onto the same items and emits the
 * list.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Function;
import app.menu.ArticleMenuItem;
import app.service2.PageSetRequests;

import java.util.HashSet;
import java.util.List;

public final class RelatedPublicationsMapper
        implements Function {
    public final Service newsService;

    public RelatedPublicationsMapper(Service newsService) {
        this.newsService = newsService;
    }

    @Override
    public final Object apply(Object obj) {
        Service service = this.newsService;
        List<ArticleMenuItem> menuItems = (List<ArticleMenuItem>) obj;

        // The HashSet drops duplicate ids, so items that share an id produce one entry in the
        // request but each still receives its set.
        HashSet<String> pubIds = new HashSet<String>();
        for (ArticleMenuItem item : menuItems) {
            pubIds.add(item.id);
        }

        return PageSetRequests.fetchCollectionsForPageSets(service, pubIds).map(new DeepLinkMapper(menuItems, 0));
    }
}
