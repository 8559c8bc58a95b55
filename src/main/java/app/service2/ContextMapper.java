/*
 * flatMap function that switches on kind: kind 0 ignores the incoming value and starts an upload
 * of the File argument through the OAuthClient owner, and any other kind turns a BookAccessStatus
 * into a Single of BookAccessState.
 */
package app.service2;

import app.util.OAuthClient;

import book.access.BookAccessState;

import com.evsanor.pressreader.android.core.catalog.books.model.BookAccessStatus;

import java.io.File;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/**
 * Kind 0: once the token response is in, the file goes up with the OAuth client. Kind 1: the
 * access status of a book becomes its access state (Free with access, else Restricted).
 */
public final class ContextMapper<R> implements Function<Object, SingleSource<R>> {
    public final Object owner;
    public final Object argument;
    public final int kind;

    public ContextMapper(Object owner, Object argument, int kind) {
        this.owner = owner;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final SingleSource<R> apply(Object result) {
        switch (kind) {
            case 0:
                // The casts expect owner to be an OAuthClient and argument a File; any other types
                // fail with ClassCastException when the function runs.
                return (SingleSource<R>) ((OAuthClient) owner).upload(OAuthClient.FILE_UPLOAD_URL, (File) argument);
            default:
                BookAccessStatus status = (BookAccessStatus) result;
                // Every kind other than 0 reaches this branch, so result must be a
                // BookAccessStatus; access true gives the shared Free instance, and false gives a
                // Restricted wrapping the status.
                BookAccessState state = status.getHasAccess() ? BookAccessState.Free.instance : new BookAccessState.Restricted(status);
                return (SingleSource<R>) Single.just(state);
        }
    }
}
