/*
 * Syncs the user's newspaper list with the server and looks up string resources by name. The
 * fields are typed Object and the two constructors fill them with different things. The Context
 * constructor stores the app Resources and a resource package name. The no-argument constructor
 * stores subscriptions and a tracker from AppComponent. The request methods build RestRequest
 * calls against mynewspapers endpoints and return Rx types to the caller.
 */
package app.service;

import android.content.Context;
import android.content.res.Resources;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import java.util.Objects;

import app.auth.MultiCallable;
import app.catalog3.Publication;
import app.di3.AppComponent;
import app.service2.JsonResultMapper;
import app.service2.NewspaperFetchFunction;
import app.service2.NewspaperUpdateConsumer;
import app.service2.VisibilityCallable;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.internal.operators.completable.CompletableFromSingle;
import io.reactivex.schedulers.Schedulers;

public final class NewspaperSync {
    public final Object email;
    public final Object packageName;
    /** The same value as email, under the name other callers read. */
    public final Object resources;

    public NewspaperSync(Context context) {
        Objects.requireNonNull(context, "null reference");
        this.email = context.getResources();
        this.resources = this.email;
        // The package that owns a known string resource supplies the package name that
        // getStringResource searches. getStringResource casts the fields to Resources and String,
        // so it needs this constructor.
        this.packageName = ((Resources) this.email).getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    public final Single fetchNewspapers(Service service, String str) {
        RestRequest fullUri = new RestRequest(service, "mynewspapers/GetMyNewspapers");
        // The given token is sent as the request's online token, and the reply is mapped to an id
        // list.
        fullUri.onlineToken = str;
        return fullUri.get().map(JsonResultMapper.ID_LIST_MAPPER);
    }

    public final String getStringResource(String str) {
        int identifier = ((Resources) this.email).getIdentifier(str, "string", (String) this.packageName);
        // Resources.getIdentifier returns 0 for an unknown name. Returning null here keeps
        // getString from being called with id 0, which would throw.
        if (identifier == 0) {
            return null;
        }
        return ((Resources) this.email).getString(identifier);
    }

    public final Completable fetchByCid(Service service, String str, boolean z) {
        NewspaperFetchFunction newspaperFetchFunction = new NewspaperFetchFunction(this, service, z);
        // The callable runs on the IO scheduler, and its result goes to NewspaperFetchFunction,
        // which produces the returned Completable. The flag z is passed on to that function.
        return Single.fromCallable(new MultiCallable(this, str, 1)).subscribeOn(Schedulers.io()).flatMapCompletable(newspaperFetchFunction);
    }

    public final Completable toggleNewspaper(Service service, Publication newspaper, boolean z) {
        Completable observable = new CompletableFromCallable(new VisibilityCallable(z, this, newspaper, service));
        // z picks the endpoint: true adds the newspaper by cid, false deletes it. The callable
        // runs first, so the flag is set before the request.
        RestRequest fullUri = new RestRequest(service, z ? "mynewspapers/AddByCid" : "mynewspapers/DeleteMyNewspaper");
        fullUri.addParameter("cid", newspaper.cid);
        // A failed server call reverts the flag the callable set.
        return observable.andThen(new CompletableFromSingle<>(fullUri.get()).doOnError(new NewspaperUpdateConsumer(this, newspaper, service, z)));
    }

    public NewspaperSync() {
        this.email = AppComponent.getInstance().getSubscriptions();
        this.resources = this.email;
        this.packageName = AppComponent.getInstance().tracker;
    }
}
