package app.di3;

import app.http.ClientFactory;
import app.util.AppModule;

/**
 * Plain holder for an app module and client factory; both fields start null.
 */
public final class ComponentArgs {

    public AppModule appModule;
    public ClientFactory factory;

    public ComponentArgs() {
    }
}
