/*
 * Plain mutable holder for four modules whose types match the arguments that AppComponent's
 * constructor takes.
 */
package app.di4;

import app.util.RecyclerPositions;

import app.di3.ContextModule;
import app.di3.DualNumberPair;

public final class DependencyHolder {

    public RecyclerPositions dependencies;

    public ContextModule configModule;

    public DualNumberPair appConfig;

    public ServiceModule serviceModule;
}
