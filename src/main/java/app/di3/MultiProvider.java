/*
 * Provider whose behaviour is fixed by the constructor chosen. The ServiceModule constructor sets
 * id 0, and get then returns the Appboy instance for the provided context. The constructor taking
 * two providers sets id 1, and get then builds a new BookshelfViewModel from an OpenBookHelper and
 * a BookRepository. The argument order is what tells the two overloads apart.
 */
package app.di3;

import android.content.Context;

import bookshelf.BookshelfViewModel;

import com.appboy.Appboy;

import java.util.Objects;

import modules.ServiceModule;

import app.library2.OpenBookHelper;

import app.books.BookRepository;

public final class MultiProvider implements javax.inject.Provider {
    public final int id;
    /**
     * Holds a ServiceModule when id is 0 and a Provider of BookRepository when id is 1; get casts
     * it according to id.
     */
    public final Object appboyModule;
    public final javax.inject.Provider dependencyProvider;

    /**
     * Dependency provider first selects id 1: the bookshelf branch, where appboyModule is the
     * books repository provider.
     */
    public MultiProvider(javax.inject.Provider dependencyProvider, javax.inject.Provider appboyModule) {
        this.id = 1;
        this.dependencyProvider = dependencyProvider;
        this.appboyModule = appboyModule;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0: {
                ServiceModule module = (ServiceModule) this.appboyModule;
                Context context = (Context) this.dependencyProvider.get();
                Objects.requireNonNull(module);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                // Appboy.getInstance returns the library's shared instance for the context, so
                // repeated gets return that same instance.
                Appboy instance = Appboy.getInstance(context);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(instance, "getInstance(context)");
                return instance;
            }
            default: {
                // Both providers are queried on every get, so each new view model receives
                // whatever they currently supply.
                OpenBookHelper openBookHelper = (OpenBookHelper) this.dependencyProvider.get();
                BookRepository bookRepository = (BookRepository) ((javax.inject.Provider) this.appboyModule).get();
                return new BookshelfViewModel(openBookHelper, bookRepository);
            }
        }
    }

    public MultiProvider(ServiceModule appboyModule, javax.inject.Provider dependencyProvider) {
        this.id = 0;
        this.appboyModule = appboyModule;
        this.dependencyProvider = dependencyProvider;
    }
}
