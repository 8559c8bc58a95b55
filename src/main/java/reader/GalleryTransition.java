/*
 * Applies the platform fade animations to a fragment transaction for enter, exit and both
 * back-stack directions, then returns Unit; one shared instance serves every call.
 */
package reader;

import androidx.fragment.app.FragmentTransaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fades the image gallery in and out over the reader.
 */
public final class GalleryTransition implements Function1<FragmentTransaction, Unit> {
    public static final GalleryTransition INSTANCE = new GalleryTransition();

    @Override
    public Unit invoke(FragmentTransaction transaction) {
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out);
        return Unit.INSTANCE;
    }
}
