/*
 * Builds an issue's radio navigator lazily inside a Single. Nothing is looked up until
 * subscription, and the work runs on whichever scheduler the subscriber picks.
 */
package data;

import com.evsanor.pressreader.android.core.Service;

import java.util.Date;

import app.di3.AppComponent;
import app.library2.BookPageTask;
import app.library3.IssueItem;
import app.reader.ArticleNavigator;
import io.reactivex.Single;

/**
 * The reader's data of issues kept on the device. The listen (radio) view of an issue is built
 * from the layout of its copy in the library, as the issue player builds it.
 */
public final class DataStore {

    /** Sections and articles of the issue cid of issueDate, built when subscribed. */
    public final Single<ArticleNavigator> loadRadioInfo(String cid, Date issueDate, Service service) {
        return Single.fromCallable(() -> {
            // The issue is looked up in the library catalog by cid and date. An exception thrown
            // inside the callable, including a failed cast, reaches the subscriber as an error,
            // and so does a null result.
            IssueItem item = AppComponent.getInstance().getMyLibraryCatalog().findIssue(cid, issueDate);
            return (ArticleNavigator) new BookPageTask(item, service, 1).call();
        });
    }
}
