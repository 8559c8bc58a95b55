/*
 * An Action whose kind chooses between two UI updates: kind 0 either releases an issue's layout or
 * refills a menu item's set, and any other kind binds an issue's date and thumbnail into an order
 * list row.
 */
package app.service2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.ArticleMenuItem;
import app.library4.NewspaperIssueViewModel;
import app.library3.IssueItem;
import app.more.OemOrderFragment;
import app.search.SearchCatalogFragment;
import app.webviewer.BaseControllerFragment;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.oem.publications.thumbnail.view.OrderThumbnailView;

import java.util.Set;

public final class ViewUpdateTask implements io.reactivex.functions.Action {
    
    @Override
    public void run() {
        switch(kind) {
            default: 
            {
                // Here issue must be a NewspaperIssueViewModel, view an OemOrderFragment and extra
                // the row's View; other types throw ClassCastException.
                NewspaperIssueViewModel newspaperissueviewmodel = (NewspaperIssueViewModel)issue;
                BaseControllerFragment oemorderfragment = (OemOrderFragment)view;
                View itemView = (View)extra;
                OemOrderFragment.Companion companion = OemOrderFragment.Companion;
                // The thumbnail model depends on the fragment's current subscription.
                SearchCatalogFragment searchcatalogfragment = newspaperissueviewmodel.getThumbnail(oemorderfragment.getSubscription());
                ((TextView)itemView.findViewById(R.id.issue_date)).setText(newspaperissueviewmodel.formatIssueDate());
                OrderThumbnailView thumbnailView = (OrderThumbnailView)itemView.findViewById(R.id.thumbnailView);
                thumbnailView.bindModel(searchcatalogfragment);
                ((ImageView)thumbnailView.findViewById(R.id.thumbnail)).setLayoutParams(new FrameLayout.LayoutParams(-2, thumbnailView.getLayoutParams().height));
                thumbnailView.invalidate();
                break;
            }
            case 0: 
            {
                IssueItem issueitem = (IssueItem)issue;
                ArticleMenuItem articlemenuitem = (ArticleMenuItem)view;
                Set set = (Set)extra;
                // A non-null issue only releases its layout and leaves the menu item untouched;
                // the refill runs only when issue is null.
                if(null != issueitem) {
                    issueitem.layout.release();
                    return;
                }
                // clear then addAll makes items match the given set, dropping any entry not in it.
                articlemenuitem.items.clear();
                articlemenuitem.items.addAll(set);
                break;
            }
        }
    }
    
    public ViewUpdateTask(Object object, Object object1, Object object2, int i) {
        kind = i;
        issue = object;
        view = object1;
        extra = object2;
    }

    /**
     * view and extra stay null, so this form fits only kind 0 with a non-null issue, the one path
     * that reads nothing else.
     */
    public ViewUpdateTask(Object object, int i) {
        this(object, null, null, i);
    }
    
    public final Object extra;
    
    public final Object issue;
    
    public final int kind;
    
    public final Object view;
}
