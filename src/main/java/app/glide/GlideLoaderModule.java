/*
 * Registers stream loaders with Glide for three image model types: ImageModel and two distinct
 * classes both named PdfImageModel, one in app.pdfimage and one in app.pdf. Each type gets its own
 * factory that produces an InputStream.
 */
package app.glide;

import android.content.Context;

import app.imagemodel.ImageModel;
import app.pdfimage.PdfImageModel;
import app.thumbnail.ImageModelLoaderFactory;
import app.util.PdfLoaderFactory;
import app.util.PdfImageLoaderFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import com.bumptech.glide.module.LibraryGlideModule;

import kotlin.jvm.internal.Intrinsics;

import java.io.InputStream;

public final class GlideLoaderModule extends LibraryGlideModule {
    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        // Only glide is null-checked; the context and registry arguments are used as passed.
        Intrinsics.checkNotNullParameter(glide, "glide");
        registry.append(PdfImageModel.class, InputStream.class, new PdfImageLoaderFactory());
        registry.append(app.pdf.PdfImageModel.class, InputStream.class, new PdfLoaderFactory());
        // append adds after any loaders already registered for this model, so earlier
        // registrations for ImageModel are tried first.
        registry.append(ImageModel.class, InputStream.class, new ImageModelLoaderFactory());
    }
}
