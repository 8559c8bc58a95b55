/*
 * One target object serves four callback interfaces, and each method casts it to a different type.
 * The methods turn a registration response bundle into a token string, save a NewspaperView
 * reading map on refresh, store a Flowable emitter on a render task, and merge collection JSON
 * into an ArticlePopupMenu. Only the method that matches the target's actual type can be called
 * without a ClassCastException.
 */
package app.notification;

import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import app.articlemenu.ArticlePopupMenu;

import callbacks.PairFunction;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

import java.io.IOException;
import java.util.Objects;

import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableEmitter;
import com.google.android.gms.tasks.Task;
import tasks.TaskContinuation;

public final class RegistrationResponseCallable implements TaskContinuation, BaseRenderView.RefreshListener, FlowableOnSubscribe, PairFunction {
    public final Object target;

    public RegistrationResponseCallable(final Object x) {
        this.target = x;
    }

    /**
     * Reads the bundle in this order: registration_id, then unregistered, then error decides the
     * IOException message. A null bundle, or one with none of these keys, gives
     * SERVICE_NOT_AVAILABLE. For example, error=RST becomes INSTANCE_ID_RESET, while error=FOO is
     * thrown as FOO.
     */
    @Override
    public final Object fetchRegistrationId(final Task task) {
        try {
            Objects.requireNonNull((RegistrationRpc)this.target);
            final BaseBundle bundle = (Bundle)task.getResult(IOException.class);
            if (bundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            String string = bundle.getString("registration_id");
            if (string == null) {
                string = bundle.getString("unregistered");
                if (string == null) {
                    final String error = bundle.getString("error");
                    if ("RST".equals(error)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    }
                    if (error != null) {
                        throw new IOException(error);
                    }
                    // The whole bundle is logged with a new Throwable, so the stack of this call
                    // is recorded.
                    Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
            }
            return string;
        } catch (Throwable throwable) {
            // Any throwable, including the checked IOException, is rethrown unchanged rather than
            // wrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    public final void refreshView() {
        final String restoredArticleId = NewspaperView.restoredArticleId;
        ((NewspaperView)this.target).saveReadingMap();
    }

    @Override
    public final void subscribe(final FlowableEmitter renderCallback) {
        ((BaseRenderView.RenderTask)this.target).emitter = renderCallback;
    }

    @Override
    public final Object updateCollections(final Object o, final Object o2) {
        final ArticlePopupMenu articlePopupMenu = (ArticlePopupMenu)this.target;
        final JsonElement jsonElement = (JsonElement)o;
        articlePopupMenu.pageSetJson = (JsonElement)o2;
        // o must be a JSON object holding a collections array. The second argument is both stored
        // on the menu and passed along, and the first is returned unchanged.
        articlePopupMenu.updateCollections(jsonElement.getAsJsonObject().get("collections").getAsJsonArray(), (JsonElement)o2);
        return jsonElement;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
