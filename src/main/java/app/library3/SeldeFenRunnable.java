/*
 * Rx Action with two modes. With refresh set, it reads the pending offline actions of type 4 for
 * the issue's online service, counts them per article id and writes each count into the matching
 * article of the issue's layout. Without refresh, it collects the page numbers of the given
 * IssuePage list in order and calls loadArticles on the issue with them.
 */
package app.library3;

import android.database.Cursor;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.catalog.Article;
import app.catalog.IssuePage;
import app.database2.SqlQueries;
import app.di3.AppComponent;
import io.reactivex.functions.Action;
import seldefen.SendCommentAction;
import offlinedata.CursorMapper;

public final class SeldeFenRunnable implements Action {

	public final IssueItem	item;

	public final boolean	refresh;

	public final List	items;

	public SeldeFenRunnable(IssueItem item, boolean refresh, List items) {
		this.item= item;
		this.refresh = refresh;
		this.items = items;
	}

	@Override
	public final void run() {
		IssueItem issue = this.item;
		boolean refresh = this.refresh;
		List items = this.items;

		Service service;
		int index;
		int[] pageNumbers;
		if(refresh) {
			service = AppComponent.getInstance().getServiceManager().getService(issue.serviceName);

			// An unknown or offline service leaves every article count unchanged.
			if(service != null && !service.offline) {
				Cursor cursor = SqlQueries.rawQuery(
						String.format("select * from %s where %s=? and %s=?", "offline_actions", "service_id",
								"action_type"), new String[]{String.valueOf(service.serviceId), String.valueOf(4)});
				ArrayList actions = new ArrayList();
				if(cursor != null) {
					while(cursor.moveToNext()) {
						// Each row is mapped as type 4 and later cast to SendCommentAction.
						actions.add(CursorMapper.fromCursor(4, cursor));
					}
					cursor.close();
				}

				// number of pending comments per article id
				HashMap commentCounts = new HashMap();
				Iterator actionIterator = actions.iterator();

				SendCommentAction action;
				while(true) {
					if(!actionIterator.hasNext()) {
						break;
					}

					action = (SendCommentAction) actionIterator.next();
					// Counting example: actions for articles a, b, a give a→2 and b→1.
					if(commentCounts.containsKey(action.getArticleId())) {
						commentCounts.put(action.getArticleId(), Integer.valueOf(((Integer) commentCounts.get(action.getArticleId())).intValue() + 1));
					} else {
						commentCounts.put(action.getArticleId(), 1);
					}
				}

				Iterator entryIterator = commentCounts.entrySet().iterator();

				while(true) {
					Article article;
					Map.Entry entry;
					do {
						if(!entryIterator.hasNext()) {
							return;
						}

						entry = (Map.Entry) entryIterator.next();
						// issue.layout must already be loaded here. Counts for article ids missing
						// from the layout are skipped.
						article = issue.layout.findArticle((String) entry.getKey());
					}
					while(article == null);

					// Only articles with pending comments get a new count; the others keep their
					// current values.
					article.commentCount = (Integer) entry.getValue();
				}
			}

			return;
		} else {
			ArrayList pageNumberList = new ArrayList();
			Iterator pageIterator = items.iterator();

			while(true) {
				if(!pageIterator.hasNext()) {
					// Page numbers keep the input list order, so pages 3 then 5 become {3, 5}.
					pageNumbers = new int[pageNumberList.size()];

					for(index = 0; index < pageNumberList.size(); ++index) {
						pageNumbers[index] = ((Integer) pageNumberList.get(index)).intValue();
					}

					issue.loadArticles(pageNumbers);
					return;
				}

				pageNumberList.add(Integer.valueOf(((IssuePage) pageIterator.next()).pageNumber));
			}
		}

	}
}
