/*
 * Wraps a PublicationCell in a one-argument Kotlin lambda; OnboardingCellBinder passes it as the
 * thumbnail loader's completion callback.
 */
package app.ui.onboarding;

import android.graphics.Bitmap;

import com.evsanor.pressreader.android.onboarding.PublicationCell;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

// Puts the loaded cover bitmap into the cell.
public final class CellBitmapCallback extends Lambda implements Function1 {
    public final PublicationCell cell;

    @Override
    public final Object invoke(Object value) {
        // The cast throws for a non-Bitmap value and the check throws for null, so the cell only
        // ever receives a real bitmap.
        Bitmap bitmap = (Bitmap) value;
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        cell.setBitmap(bitmap);
        return Unit.INSTANCE;
    }

    public CellBitmapCallback(PublicationCell cell) {
        // super(1) declares the lambda's arity of one argument.
        super(1);
        this.cell = cell;
    }
}
