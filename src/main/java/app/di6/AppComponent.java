/*
 * The static getGraph reads the holder kept by AppGraph, so callers need no instance.
 */
package app.di6;

/**
 * The application graph built by AppGraph.
 */
public interface AppComponent {
    /**
     * Null until AppGraph.instance has been assigned.
     */
    static AppComponentImpl getGraph() {
        return AppGraph.holder.getComponent();
    }
}
