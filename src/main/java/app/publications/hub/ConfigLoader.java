package app.publications.hub;

import app.di3.AppComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Gets the catalog repository (titles, countries, languages, regions) from the app component only
 * when invoked.
 */
public final class ConfigLoader extends Lambda implements Function0 {
    public static final ConfigLoader INSTANCE = new ConfigLoader();

    public ConfigLoader() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return AppComponent.getInstance().getIssueRepository();
    }
}
