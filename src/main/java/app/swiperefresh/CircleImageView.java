/*
 * Draws a circular image view: an oval ShapeDrawable backs it, with a drawn elevation. Its fill
 * color comes from the first SwipeRefreshLayout styleable attribute, with a fixed default when the
 * theme gives none. Animation start and end on the view are passed on to an optional listener.
 */
package app.swiperefresh;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import java.util.WeakHashMap;


public final class CircleImageView extends ImageView {
    /**
     * May be null, and then the view's animation callbacks only run the superclass behaviour.
     */
    public Animation.AnimationListener animationListener;
    public int backgroundColor;

    @Override
    public final void onAnimationEnd() {
        super.onAnimationEnd();
        if (this.animationListener != null) {
            this.animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public final void onAnimationStart() {
        super.onAnimationStart();
        if (this.animationListener != null) {
            this.animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public final void setBackgroundColor(int color) {
        // The color changes only while the background is still a ShapeDrawable. If another
        // background has been set, the call is ignored and backgroundColor keeps its old value.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
            this.backgroundColor = color;
        }
    }

    public CircleImageView(Context context) {
        super(context);
        float density = getContext().getResources().getDisplayMetrics().density;
        // The typed array is recycled as soon as the color is read, so it is not held past
        // construction.
        TypedArray attributes = getContext().obtainStyledAttributes(androidx.swiperefreshlayout.R.styleable.SwipeRefreshLayout);
        this.backgroundColor = attributes.getColor(0, -328966);
        attributes.recycle();
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        // elevation of 4dp
        ViewCompat.setElevation(this, density * 4.0f);
        shapeDrawable.getPaint().setColor(this.backgroundColor);
        ViewCompat.setBackground(this, shapeDrawable);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
