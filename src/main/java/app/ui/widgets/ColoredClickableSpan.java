/*
 * Clickable text span that paints its text in the default color of a ColorStateList. Subclasses
 * supply the click behaviour.
 */
package app.ui.widgets;

import android.content.res.ColorStateList;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import java.util.Objects;

public abstract class ColoredClickableSpan extends ClickableSpan {
    public int color;
    public ColorStateList colorStateList;

    public final void setColorStateList(ColorStateList colorStateList) {
        // The color is recomputed only when a different list is set, so setting an equal list
        // keeps the current color.
        if (!Objects.equals(colorStateList, this.colorStateList)) {
            this.colorStateList = colorStateList;
            this.color = colorStateList.getDefaultColor();
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // super applies the link color and underline. Setting the color afterwards overrides the
        // link color but keeps the underline.
        super.updateDrawState(paint);
        paint.setColor(this.color);
    }

}
