package app.glide;

import android.content.Context;

import app.filter.FilterGlideUrl;
import app.pdfimage.PdfImageModel;
import app.pdfsource.PdfSourceModel;
import app.util.CompositeDownloadController;
import app.util.PdfImageLoaderFactory;
import app.util.PdfSourceLoaderFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import com.bumptech.glide.module.LibraryGlideModule;

import kotlin.jvm.internal.Intrinsics;

import java.io.InputStream;

/**
 * Registers loaders that turn the app's PDF image, PDF source and filtered URL models into input
 * streams, so Glide can load them like any other model.
 */
public final class GlideLoaderModule extends LibraryGlideModule {
    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        Intrinsics.checkNotNullParameter(glide, "glide");
        registry.append(PdfImageModel.class, InputStream.class, new PdfImageLoaderFactory());
        registry.append(PdfSourceModel.class, InputStream.class, new PdfSourceLoaderFactory());
        // append adds after any loaders already registered for this model, so earlier
        // registrations for FilterGlideUrl are tried first.
        registry.append(FilterGlideUrl.class, InputStream.class, new CompositeDownloadController());
    }
}
