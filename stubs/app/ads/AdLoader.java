// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: the loader of one ad response: its component
// factory builds, per response, the component whose adLoader loads the ad. No ad loads without the
// SDK: nothing hands a factory in but the SDK itself.
package app.ads;

public final class AdLoader {
    public final ComponentFactory componentFactory;

    public AdLoader(ComponentFactory componentFactory) {
        this.componentFactory = componentFactory;
    }

    public interface ComponentFactory {
        LoaderComponent create(ResponseModule response, ListenerModule listener);
    }

    public static final class LoaderComponent {
        public final Loader adLoader;

        public LoaderComponent(Loader adLoader) {
            this.adLoader = adLoader;
        }
    }

    public interface Loader {
        LoadedAd load();
    }
}
