package app.di5;

import app.util.LibraryItem;

public final class AppModule {
    /**
     * Public and mutable. It stays null until assigned.
     */
    public LibraryItem service;
}
