/*
 * Supplies a new CommentsLoader on each get(), wired to the app component's service repository,
 * while InstanceHolder keeps one shared provider.
 */
package comments;

import app.di3.AppComponent;

import javax.inject.Provider;

public final class CommentsLoaderProvider implements Provider {

    public static final class InstanceHolder {
        public static final CommentsLoaderProvider instance = new CommentsLoaderProvider();
    }

    @Override
    public Object get() {
        return new CommentsLoader(AppComponent.getInstance().getServiceRepository());
    }
}
