package comments;

import javax.inject.Provider;

public final class CommentsLoaderProvider implements Provider {

    public static final class InstanceHolder {
        public static final CommentsLoaderProvider instance = new CommentsLoaderProvider();
    }

    @Override
    public Object get() {
        return new CommentsManager();
    }
}
