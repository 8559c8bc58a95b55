/*
 * Shows a publication masthead in a text view, either as a left icon loaded by Glide or as the
 * title text. When the icon URL passes Utils.interoperability, a successful load puts the bitmap
 * at the left with 8dp padding and clears the text, and a failed load removes any icon and shows
 * the title. Otherwise the title is shown at once. setMastheadText switches to the large font only
 * for text that fits within the maximum width.
 */
package app.publications2;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.util.DeviceUtils;
import app.util.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evsanor.magnoliabn2.android.R;

public final class TextViewUtils {
    public static final void loadIcon(final TextView textView, String iconUrl, final String title) {
        if (Utils.interoperability(iconUrl)) {
            RequestBuilder request = Glide.with(textView.getContext()).asBitmap().load(iconUrl);
            request.into(new com.bumptech.glide.request.target.CustomTarget() {
                @Override
                public final void onResourceReady(Object obj, com.bumptech.glide.request.transition.Transition transition) {
                    Bitmap bitmap = (Bitmap) obj;
                    textView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(textView.getContext().getResources(), bitmap), (Drawable) null, (Drawable) null, (Drawable) null);
                    textView.setCompoundDrawablePadding((int) (8.0f * DeviceUtils.density));
                    // With the icon present, the text is set to empty so that only the image
                    // shows.
                    TextViewUtils.setMastheadText(textView, "");
                }

                @Override
                public final void onLoadFailed(Drawable drawable) {
                    // All four compound drawables are cleared so that an icon from an earlier load
                    // doesn't stay next to the title.
                    textView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
                    TextViewUtils.setMastheadText(textView, title);
                }

                @Override
                public final void onLoadCleared(Drawable drawable) {
                }
            });
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
            setMastheadText(textView, title);
        }
    }

    public static final void setMastheadText(TextView textView, String text) {
        float dimension = textView.getResources().getDimension(R.dimen.publication_details_masthead_large_font);
        Paint paint = new Paint(textView.getPaint());
        paint.setTextSize(dimension);
        // The text is measured with a copy of the view's paint set to the large size, so the
        // view's own paint is untouched. Text that is not narrower than the maximum width keeps
        // whatever size the view already had.
        if (paint.measureText(text) < textView.getResources().getDimension(R.dimen.publication_details_masthead_max_width)) {
            // Unit 0 is pixels, which matches getDimension, since it already returns pixels.
            textView.setTextSize(0, dimension);
        }
        textView.setText(text);
    }
}
