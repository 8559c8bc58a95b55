package app.di3;

/** The secondary component built by AppComponent; screens reach it through ApplicationComponentHolder. */
public interface ApplicationComponent {
}
