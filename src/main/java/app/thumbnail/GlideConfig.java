package app.thumbnail;

import app.context.ContextUtils;
import app.imagemodel.ImageModel;
import app.log.Logger;
import app.pdfimage.PdfImageModel;
import app.util.PdfImageLoaderFactory;
import app.util.PdfLoaderFactory;
import app.util.RecyclerPositions;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bumptech.glide.Registry;
import com.bumptech.glide.m_2;

import java.io.InputStream;
import java.util.Objects;

import u4.d_2;

import x4.j_2;

public final class GlideConfig extends d_2 {

    /**
     * Null context or model counts as invalid; a context with no Activity behind it counts as
     * valid, and only a destroyed Activity is rejected.
     */
    public static boolean isContextValid(Context context, Object model) {
        if (context == null || model == null) {
            return false;
        }

        Activity activity = ContextUtils.findActivity(context);
        return activity == null || !activity.isDestroyed();
    }

    /**
     * Skipped when the owning Activity is destroyed; any failure from the image library is logged
     * rather than thrown.
     */
    @Deprecated
    public static void clearView(Context context, View view) {
        if (isContextValid(context, view)) {
            try {
                m_2 manager = com.bumptech.glide.c_2.e(context);
                Objects.requireNonNull(manager);
                manager.o(new m_2.b_2(view));
            } catch (Throwable throwable) {
                Logger.error(throwable);
            }
        }
    }

    /**
     * Same guard as clearView, applied to a target instead of a view; failures are only logged.
     */
    @Deprecated
    public static void clearTarget(Context context, j_2<?> target) {
        if (isContextValid(context, target)) {
            try {
                m_2 manager = com.bumptech.glide.c_2.e(context);
                manager.o(target);
            } catch (Throwable throwable) {
                Logger.error(throwable);
            }
        }
    }

    /**
     * Registers three model types, each read as an InputStream through its own loader factory.
     */
    @Override
    public final void b(Context context, com.bumptech.glide.c_2 glide,
                        Registry registry) {
        registry.c(PdfImageModel.class, InputStream.class, new PdfImageLoaderFactory());
        registry.c(app.pdf.PdfImageModel.class, InputStream.class, new PdfLoaderFactory());
        registry.c(ImageModel.class, InputStream.class, new RecyclerPositions());
    }
}
