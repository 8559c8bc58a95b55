/*
 * A Glide application module that registers loaders turning three image model types into
 * InputStreams. Two deprecated helpers cancel a view's or target's pending Glide load. They do so
 * only when isContextValid accepts the context, and they log any throwable instead of raising it.
 */
package app.thumbnail;

import helpers.ContextUtils;
import app.imagemodel.ImageModel;
import logging.Logger;
import app.pdfimage.PdfImageModel;
import app.util.PdfImageLoaderFactory;
import app.util.PdfLoaderFactory;
import app.util.RecyclerPositions;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bumptech.glide.Registry;
import com.bumptech.glide.RequestManager;

import java.io.InputStream;
import java.util.Objects;

import com.bumptech.glide.module.AppGlideModule;

import com.bumptech.glide.request.target.Target;

public final class GlideConfig extends AppGlideModule {

    /**
     * Returns false when the context or model is null. When no Activity is found for the context,
     * it returns true. Otherwise it returns true only while that Activity is not destroyed.
     */
    public static boolean isContextValid(Context context, Object model) {
        if (context == null || model == null) {
            return false;
        }

        Activity activity = ContextUtils.findActivity(context);
        // This check matters because Glide.with throws IllegalArgumentException for an Activity
        // that has been destroyed.
        return activity == null || !activity.isDestroyed();
    }

    @Deprecated
    public static void clearView(Context context, View view) {
        if (isContextValid(context, view)) {
            try {
                RequestManager manager = com.bumptech.glide.Glide.with(context);
                Objects.requireNonNull(manager);
                manager.clear(view);
            } catch (Throwable throwable) {
                Logger.error(throwable);
            }
        }
    }

    @Deprecated
    public static void clearTarget(Context context, Target<?> target) {
        if (isContextValid(context, target)) {
            try {
                RequestManager manager = com.bumptech.glide.Glide.with(context);
                manager.clear(target);
            } catch (Throwable throwable) {
                Logger.error(throwable);
            }
        }
    }

    @Override
    public final void registerComponents(Context context, com.bumptech.glide.Glide glide,
                        Registry registry) {
        // append places each factory after any loaders already registered for the same model and
        // InputStream pair.
        registry.append(PdfImageModel.class, InputStream.class, new PdfImageLoaderFactory());
        registry.append(app.pdf.PdfImageModel.class, InputStream.class, new PdfLoaderFactory());
        registry.append(ImageModel.class, InputStream.class, new ImageModelLoaderFactory());
    }
}
