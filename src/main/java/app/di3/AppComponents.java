/*
 * get reuses the wrapper only while AppComponent.getInstance returns the same component it was
 * built for; otherwise it builds a new one. A new wrapper starts with a new AppModule and an empty
 * ReadingHistory. config and pageNavigator pass through the component's own objects, while
 * userAccess, userNotification and purchaseFlow build a new object on every call.
 */
package app.di3;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.catalog.Article;
import app.core.PurchaseFlow;
import app.core.UserAccess;
import app.core.UserNotification;
import app.navigation.PageNavigator;
import app.remoteconfig.AppConfiguration;

/**
 * The app graph (AppComponent) under the names the article details view reads: its module, the
 * configuration, the user's access, notifications, navigation, purchase flows and the articles
 * read in this session.
 */
public final class AppComponents {
    private static AppComponents instance;

    public final AppComponent component;
    public final AppModule module;
    public final ReadingHistory history = new ReadingHistory();

    private AppComponents(AppComponent component) {
        this.component = component;
        this.module = new AppModule(component);
    }

    public static synchronized AppComponents get() {
        AppComponent component = AppComponent.getInstance();
        // Compares by identity, so after the component is replaced, the next get rebuilds the
        // wrapper and discards the earlier reading history.
        if (instance == null || instance.component != component) {
            instance = new AppComponents(component);
        }
        return instance;
    }

    public AppConfiguration config() {
        return component.getConfig();
    }

    public UserAccess userAccess() {
        return new UserAccess(component.getConfig());
    }

    public UserNotification userNotification() {
        return new UserNotification(component.getNotificationDialogs());
    }

    public PageNavigator pageNavigator() {
        return component.getPageNavigator();
    }

    /** A purchase flow of its own for one purchase started from this activity. */
    public PurchaseFlow purchaseFlow(Activity activity) {
        return new PurchaseFlow(activity, component.createActivityHelper(activity));
    }

    public ReadingHistory readingHistory() {
        return history;
    }

    /** The articles read in full in this session, the latest first. */
    public static final class ReadingHistory {
        public final List<Article> articles = new ArrayList<>();

        /**
         * Removing before inserting keeps each article once, moved to the front. For example, with
         * [A, B, C], adding B gives [B, A, C], and adding D gives [D, A, B, C]. Matching uses
         * equals.
         */
        public synchronized void add(Article article) {
            articles.remove(article);
            articles.add(0, article);
        }
    }
}
