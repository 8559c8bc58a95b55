/*
 * Plain holder for an AppModule and a RequestModule, both null until assigned.
 */
package app.di3;

import store.RequestModule;
import app.di5.AppModule;

public final class ComponentArgs {

    public AppModule appModule;
    public RequestModule factory;

    public ComponentArgs() {
    }
}
