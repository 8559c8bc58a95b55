/*
 * One-argument callback that ignores its argument, asks the held PublicationsHubViewModel to
 * rebuild its sections through buildSections, then returns Unit.
 */
package app.publications.hub;

public final class RefreshOnSuccess extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PublicationsHubViewModel owner;

    @Override
    public final Object invoke(Object result) {
        owner.buildSections();
        return kotlin.Unit.INSTANCE;
    }

    public RefreshOnSuccess(PublicationsHubViewModel owner) {
        super(1);
        this.owner = owner;
    }
}
