/*
 * Wraps loading the current issue's articles as a Callable so it can run off the main thread
 * through Single.fromCallable.
 */
package app.dispatch2;

import com.evsanor.pressreader.android.NewspaperView;

import java.util.concurrent.Callable;

public final class IssueHolderCallable implements Callable {
    public final NewspaperView view;
    
    public IssueHolderCallable(final NewspaperView view) {
        super();
        this.view = view;
    }
    
    @Override
    public final Object call() {
        return this.view.issue.loadArticles();
    }
}
