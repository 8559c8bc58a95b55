/*
 * Provider that builds a fresh IssueViewModel on every get(); InstanceHolder keeps one shared
 * factory instance.
 */
package app.article3;

public final class IssueViewModelFactory implements javax.inject.Provider {
    public static final class InstanceHolder {

        public static final IssueViewModelFactory INSTANCE = new IssueViewModelFactory();
    }

    @Override
    public final Object get() {
        return new IssueViewModel();
    }
}
