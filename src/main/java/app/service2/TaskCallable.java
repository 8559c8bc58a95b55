/*
 * Three background tasks share one Callable, chosen by type, with target and argument cast per
 * type. Type 0 sends a ServerRequest to a Service with default timeouts and returns its response
 * wrapped in OptionalValue. Type 1 writes a JSON config as UTF-8 to the ExternalSystemsManager's
 * private cache file. Any other type loads a page bitmap for a PageBubbleLayer and fails if the
 * layer has moved to another page meanwhile.
 */
package app.service2;

import android.graphics.Bitmap;

import app.books.ExternalSystemsManager;
import app.core.OptionalValue;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.newspaperview.PageBubbleLayer;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.io.FileOutputStream;
import java.util.Objects;
import java.util.concurrent.Callable;
import android.content.Context;

public final class TaskCallable
implements Callable {
    public final int type;
    public final Object target;
    public final Object argument;

    public TaskCallable(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.type) {
            case 0: {
                ServerRequest xmlParser = (ServerRequest)this.target;
                xmlParser.sendRequestWithDefaultTimeouts((Service)this.argument, null);
                // The response is read only after the request returns. Exceptions from sending
                // propagate out of call().
                return OptionalValue.of(xmlParser.response);
            }
            case 1: {
                ExternalSystemsManager externalSystemsManager = (ExternalSystemsManager)this.target;
                JsonElement jsonElement = (JsonElement)this.argument;
                Intrinsics.checkNotNullParameter(externalSystemsManager, "this$0");
                Intrinsics.checkNotNullParameter(jsonElement, "$config");
                // MODE_PRIVATE replaces any previous file content instead of appending.
                FileOutputStream fileOutputStream = externalSystemsManager.context.openFileOutput(externalSystemsManager.cacheFileName, Context.MODE_PRIVATE);
                Unit result;
                try {
                    String config = jsonElement.toString();
                    Intrinsics.checkNotNullExpressionValue(config, "config.toString()");
                    byte[] bytes = config.getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                    fileOutputStream.write(bytes);
                    result = Unit.INSTANCE;
                }
                catch (Throwable throwable) {
                    // On a write failure, closeFinally closes the stream with the failure
                    // attached, and the original throwable is rethrown. The success path closes
                    // with null below, so the stream is closed either way.
                    try {
                        throw throwable;
                    }
                    finally {
                        CloseableKt.closeFinally(fileOutputStream, throwable);
                    }
                }
                CloseableKt.closeFinally(fileOutputStream, null);
                return result;
            }
            default: {
                PageBubbleLayer pageBubbleLayer = (PageBubbleLayer)this.target;
                BaseRenderView.PageLayout pageRequest = (BaseRenderView.PageLayout)this.argument;
                Objects.requireNonNull(pageBubbleLayer);
                // The page number comes from the request captured when the task was created, not
                // from the layer's current page.
                Bitmap bitmap = pageBubbleLayer.loadPageBitmap(pageRequest.pageNumber);
                // The layer moved to another page while the bitmap was loading
                if (pageBubbleLayer.page.pageNumber != pageRequest.pageNumber) {
                    // Throwing instead of returning makes the task fail rather than deliver a
                    // bitmap for a page the layer no longer shows.
                    throw new RuntimeException();
                }
                return bitmap;
            }
        }
    }
}
