/*
 * Blurs a snapshot bitmap and cross-fades the fragment's background view from the unblurred
 * drawable to the blurred one. The RenderScript blur runs on whichever thread runs this object.
 * When it is posted through View.post, as ShowAdvertisementAction does, that is the main thread.
 */
package app.article2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import app.ui.binding.FragmentArticleviewBinding;

public final class BlurTransitionRunnable implements Runnable {
    public final BitmapDrawable drawable;
    public final ArticleFragment fragment;
    public final Bitmap bitmap;
    public final FragmentArticleviewBinding binding;

    @Override
    public final void run() {
        BitmapDrawable[] drawables = new BitmapDrawable[2];
        int iteration = 0;
        drawables[0] = drawable;
        Resources resources = fragment.getResources();
        Bitmap outputBitmap;
        if (bitmap != null) {
            Context context = fragment.requireContext();
            // The output bitmap starts as a copy of the source, so the input and output
            // allocations share dimensions.
            outputBitmap = Bitmap.createBitmap(bitmap);

            RenderScript rs = RenderScript.create(context);
            // U8_4 is the four-bytes-per-pixel element, which matches the ARGB_8888 snapshot made
            // by ShowAdvertisementAction.
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap);
            Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);

            // Several passes at the maximum radius give a stronger blur than a single pass
            while (iteration < 11) {
                // 25 is the largest radius ScriptIntrinsicBlur accepts.
                theIntrinsic.setRadius(25.0F);
                theIntrinsic.setInput(tmpIn);
                theIntrinsic.forEach(tmpOut);
                tmpOut.copyTo(outputBitmap);
                iteration++;
                // From the second pass on, the input is the previous pass's output, so each pass
                // blurs the result of the one before.
                tmpIn = tmpOut;
            }
        } else {
            outputBitmap = null;
        }
        // A null source bitmap still produces a second layer: a BitmapDrawable with no bitmap.
        drawables[1] = new BitmapDrawable(resources, outputBitmap);
        TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
        // Fades from layer 0 to layer 1 over 500 ms.
        transitionDrawable.startTransition(500);
        binding.backgroundView.setBackground(transitionDrawable);
    }

    public BlurTransitionRunnable(BitmapDrawable drawable, ArticleFragment fragment, Bitmap bitmap,
            FragmentArticleviewBinding binding) {
        this.drawable = drawable;
        this.fragment = fragment;
        this.bitmap = bitmap;
        this.binding = binding;
    }
}
