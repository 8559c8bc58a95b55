/*
 * Draws and animates a circular progress arc for swipe-to-refresh. A single Ring holds the arc's
 * trims, rotation, color, stroke and optional arrow, which draw reads. A repeating 0-to-1 animator
 * drives each frame through its update listener, which calls updateRingColor and then
 * applyAnimationFrame and invalidates. start snapshots the current ring and either shrinks a
 * visible arc (finishing) or restarts from zero. stop cancels the animator and zeroes the state.
 */
package app.swiperefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import mathutil.FloatOps;

import java.util.Objects;

public final class ProgressDrawable extends Drawable implements Animatable {
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final androidx.interpolator.view.animation.FastOutSlowInInterpolator MATERIAL_INTERPOLATOR = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
    public static final int[] COLORS = {-16777216};
    /**
     * Degrees that draw rotates the whole canvas by, about the bounds' center. Set on each normal
     * frame from the animation time and rotationCount.
     */
    public float rotation;
    public float rotationCount;
    /**
     * When true, frames shrink the visible arc toward its end instead of running the normal
     * grow-and-chase cycle. start sets it when an arc is still showing.
     */
    public boolean finishing;
    public Resources resources;
    public final Ring ring;
    public ValueAnimator animator;

    /**
     * Trims and rotation are fractions of a full turn; draw multiplies them by 360. The starting
     * fields snapshot them in start, so each frame interpolates from where the arc was.
     */
    public static final class Ring {
        public int[] colors;
        public int colorIndex;
        public float startingStartTrim;
        public float startingEndTrim;
        public float startingRotation;
        public boolean showArrow;
        public Path arrow;
        public float centerRadius;
        public int arrowWidth;
        public int arrowHeight;
        public int currentColor;
        public final RectF tempBounds = new RectF();
        public final Paint paint = new Paint();
        public final Paint arrowPaint = new Paint();
        public final Paint circlePaint = new Paint();
        public float startTrim = 0.0f;
        public float endTrim = 0.0f;
        public float rotation = 0.0f;
        public float strokeWidth = 5.0f;
        public float arrowScale = 1.0f;
        public int alpha = 255;

        public Ring() {
            paint.setStrokeCap(Paint.Cap.SQUARE);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            arrowPaint.setStyle(Paint.Style.FILL);
            arrowPaint.setAntiAlias(true);
            circlePaint.setColor(0);
        }

        public final void setColorIndex(int index) {
            this.colorIndex = index;
            // The index must lie within colors, or the array access throws. currentColor jumps to
            // that entry at once, without blending.
            this.currentColor = this.colors[index];
        }

        public final void setShowArrow(boolean show) {
            if (this.showArrow != show) {
                this.showArrow = show;
            }
        }
    }

    public ProgressDrawable(Context context) {
        Objects.requireNonNull(context);
        this.resources = context.getResources();
        Ring ring = new Ring();
        this.ring = ring;
        // With the single-entry COLORS array, the next color in updateRingColor wraps back to
        // index 0, so the blend ends at the same color.
        ring.colors = COLORS;
        ring.setColorIndex(0);
        ring.strokeWidth = 2.5f;
        ring.paint.setStrokeWidth(2.5f);
        invalidateSelf();
        // One cycle runs the value from 0 to 1. The update listener turns that value into trims,
        // rotation and color for the frame.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.addUpdateListener(new RingUpdateListener(this, this.ring));
        ofFloat.setRepeatCount(-1);
        ofFloat.setRepeatMode(1);
        ofFloat.setInterpolator(LINEAR_INTERPOLATOR);
        ofFloat.addListener(new RingAnimatorListener(this, this.ring));
        this.animator = ofFloat;
    }

    public final void applyAnimationFrame(float interpolatedTime, Ring animatedRing, boolean lastFrame) {
        if (this.finishing) {
            updateRingColor(interpolatedTime, animatedRing);
            // Rounds the rotation up to the next step of 0.8. For example, a starting rotation of
            // 1.0 gives floor(1.25) + 1 = 2.
            float targetRotation = (float) (Math.floor(animatedRing.startingRotation / 0.8f) + 1.0);
            float startingStartTrim = animatedRing.startingStartTrim;
            float startingEndTrim = animatedRing.startingEndTrim;
            // The arc's start slides toward its end, leaving 0.01 of a turn. For example, trims of
            // 0.2 and 0.6 at time 0.5 give a start of 0.395.
            animatedRing.startTrim = (startingEndTrim - 0.01f - startingStartTrim) * interpolatedTime + startingStartTrim;
            animatedRing.endTrim = startingEndTrim;
            float startingRotation = animatedRing.startingRotation;
            animatedRing.rotation = FloatOps.interpolate(targetRotation, startingRotation, interpolatedTime, startingRotation);
        } else if (interpolatedTime != 1.0f || lastFrame) {
            float startingRotation = animatedRing.startingRotation;
            float startTrim;
            float endTrim;
            if (interpolatedTime < 0.5f) {
                // first half: the head of the arc moves forward
                startTrim = animatedRing.startingStartTrim;
                // The arc's length grows from 0.01 to at most 0.80 of a turn, eased by the
                // material curve, while its start stays fixed.
                endTrim = MATERIAL_INTERPOLATOR.getInterpolation(interpolatedTime / 0.5f) * 0.79f + 0.01f + startTrim;
            } else {
                // second half: the tail catches up
                endTrim = animatedRing.startingStartTrim + 0.79f;
                startTrim = endTrim - ((1.0f - MATERIAL_INTERPOLATOR.getInterpolation((interpolatedTime - 0.5f) / 0.5f)) * 0.79f + 0.01f);
            }
            // The ring itself advances about 0.21 of a turn over each cycle, on top of the
            // rotation captured at start.
            float ringRotation = 0.20999998f * interpolatedTime + startingRotation;
            // The group rotation is 216 degrees per unit of time: at time 0.5 with rotationCount
            // 0, the canvas turns 108 degrees.
            float groupRotation = (interpolatedTime + this.rotationCount) * 216.0f;
            animatedRing.startTrim = startTrim;
            animatedRing.endTrim = endTrim;
            animatedRing.rotation = ringRotation;
            this.rotation = groupRotation;
        }
    }

    public final void setSizeParameters(float centerRadius, float strokeWidth, float arrowWidth, float arrowHeight) {
        Ring ring = this.ring;
        float density = this.resources.getDisplayMetrics().density;
        // Sizes are given in dp and stored in pixels. At density 2.0, style 0 gives a radius of
        // 22, a stroke of 6 and an arrow of 24 by 12 pixels.
        float scaledStrokeWidth = ring.strokeWidth = strokeWidth * density;
        ring.paint.setStrokeWidth(scaledStrokeWidth);
        ring.centerRadius = centerRadius * density;
        // Resetting the color index also sets currentColor back to the first color.
        ring.setColorIndex(0);
        ring.arrowWidth = (int) (arrowWidth * density);
        ring.arrowHeight = (int) (arrowHeight * density);
    }

    public final void setSizeStyle(int size) {
        // Size 0 selects the larger set of dimensions; any other value selects the smaller set.
        if (size == 0) {
            setSizeParameters(11.0f, 3.0f, 12.0f, 6.0f);
        } else {
            setSizeParameters(7.5f, 2.5f, 10.0f, 5.0f);
        }
        invalidateSelf();
    }

    public final void updateRingColor(float interpolatedTime, Ring animatedRing) {
        if (interpolatedTime > 0.75f) {
            // blend toward the next color during the last quarter of the cycle
            float fraction = (interpolatedTime - 0.75f) / 0.25f;
            int[] colors = animatedRing.colors;
            int colorIndex = animatedRing.colorIndex;
            int startColor = colors[colorIndex];
            int endColor = colors[(colorIndex + 1) % colors.length];
            int startA = startColor >> 24 & 0xff;
            int startR = startColor >> 16 & 0xff;
            int startG = startColor >> 8 & 0xff;
            int startB = startColor & 0xff;
            // In each channel the addition binds before the shift, so each blended byte is shifted
            // whole. For example, a start channel of 100 and an end channel of 200 at fraction 0.5
            // give 150.
            animatedRing.currentColor = startA + (int) (((endColor >> 24 & 0xff) - startA) * fraction) << 24
                    | startR + (int) (((endColor >> 16 & 0xff) - startR) * fraction) << 16
                    | startG + (int) (((endColor >> 8 & 0xff) - startG) * fraction) << 8
                    | startB + (int) (fraction * ((endColor & 0xff) - startB));
        } else {
            animatedRing.currentColor = animatedRing.colors[animatedRing.colorIndex];
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.save();
        canvas.rotate(this.rotation, bounds.exactCenterX(), bounds.exactCenterY());
        Ring ring = this.ring;
        RectF arcBounds = ring.tempBounds;
        float centerRadius = ring.centerRadius;
        float arcRadius = ring.strokeWidth / 2.0f + centerRadius;
        // A positive centerRadius fixes the arc radius at half the stroke plus that radius,
        // whatever the size of the bounds.
        if (centerRadius <= 0.0f) {
            // no fixed radius: fit the ring into the bounds, leaving room for the arrow
            arcRadius = Math.min(bounds.width(), bounds.height()) / 2.0f - Math.max(ring.arrowWidth * ring.arrowScale / 2.0f, ring.strokeWidth / 2.0f);
        }
        arcBounds.set(bounds.centerX() - arcRadius, bounds.centerY() - arcRadius, bounds.centerX() + arcRadius, bounds.centerY() + arcRadius);
        float startTrim = ring.startTrim;
        float ringRotation = ring.rotation;
        // Angles are measured from the trims plus the ring rotation. For example, trims of 0.1 and
        // 0.5 with rotation 0.25 give a start of 126 degrees and a sweep of 144 degrees.
        float startAngle = (startTrim + ringRotation) * 360.0f;
        float sweepAngle = (ring.endTrim + ringRotation) * 360.0f - startAngle;
        ring.paint.setColor(ring.currentColor);
        ring.paint.setAlpha(ring.alpha);
        float inset = ring.strokeWidth / 2.0f;
        // The fill circle is drawn half a stroke inside the arc's rectangle, and the rectangle is
        // then restored to the same size for the arc itself.
        arcBounds.inset(inset, inset);
        canvas.drawCircle(arcBounds.centerX(), arcBounds.centerY(), arcBounds.width() / 2.0f, ring.circlePaint);
        float outset = -inset;
        arcBounds.inset(outset, outset);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, ring.paint);
        if (ring.showArrow) {
            Path arrow = ring.arrow;
            // The arrow path is created once and then reset on each later draw, so no new Path is
            // allocated per frame.
            if (arrow == null) {
                (ring.arrow = new Path()).setFillType(Path.FillType.EVEN_ODD);
            } else {
                arrow.reset();
            }
            float radius = Math.min(arcBounds.width(), arcBounds.height()) / 2.0f;
            float halfArrowWidth = ring.arrowWidth * ring.arrowScale / 2.0f;
            ring.arrow.moveTo(0.0f, 0.0f);
            ring.arrow.lineTo(ring.arrowWidth * ring.arrowScale, 0.0f);
            Path arrowPath = ring.arrow;
            float arrowWidth = ring.arrowWidth;
            float arrowScale = ring.arrowScale;
            arrowPath.lineTo(arrowWidth * arrowScale / 2.0f, ring.arrowHeight * arrowScale);
            Path offsetPath = ring.arrow;
            // The triangle is built at the origin and then moved to the arc's right edge, half a
            // stroke below center, before the rotation carries it to the arc's end.
            float offsetX = arcBounds.centerX() + radius - halfArrowWidth;
            float centerY = arcBounds.centerY();
            offsetPath.offset(offsetX, ring.strokeWidth / 2.0f + centerY);
            ring.arrow.close();
            ring.arrowPaint.setColor(ring.currentColor);
            ring.arrowPaint.setAlpha(ring.alpha);
            canvas.save();
            // Rotating by start plus sweep places the arrow at the leading end of the arc.
            canvas.rotate(startAngle + sweepAngle, arcBounds.centerX(), arcBounds.centerY());
            canvas.drawPath(ring.arrow, ring.arrowPaint);
            canvas.restore();
        }
        // This restore matches the save at the top of draw, undoing the group rotation.
        canvas.restore();
    }

    @Override
    public final int getAlpha() {
        return this.ring.alpha;
    }

    @Override
    public final int getOpacity() {
        return -3;
    }

    @Override
    public final void setAlpha(int alpha) {
        this.ring.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.ring.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final boolean isRunning() {
        return this.animator.isRunning();
    }

    @Override
    public final void start() {
        // Cancelling first keeps a running cycle from overlapping the new one; the current trims
        // are then captured as the new starting point.
        this.animator.cancel();
        Ring ring = this.ring;
        float startTrim = ring.startingStartTrim = ring.startTrim;
        float endTrim = ring.startingEndTrim = ring.endTrim;
        ring.startingRotation = ring.rotation;
        if (endTrim != startTrim) {
            // an arc is still visible: shrink it before restarting
            this.finishing = true;
            this.animator.setDuration(666L);
            this.animator.start();
        } else {
            // With no visible arc, the color and all trims and rotations restart from zero for a
            // full 1332 ms cycle.
            ring.setColorIndex(0);
            ring = this.ring;
            ring.startingStartTrim = 0.0f;
            ring.startingEndTrim = 0.0f;
            ring.startingRotation = 0.0f;
            ring.startTrim = 0.0f;
            ring.endTrim = 0.0f;
            ring.rotation = 0.0f;
            this.animator.setDuration(1332L);
            this.animator.start();
        }
    }

    @Override
    public final void stop() {
        // Cancels the animator and returns the ring to its initial state: no arrow, first color,
        // zero trims and rotations. It then redraws.
        this.animator.cancel();
        this.rotation = 0.0f;
        this.ring.setShowArrow(false);
        this.ring.setColorIndex(0);
        Ring ring = this.ring;
        ring.startingStartTrim = 0.0f;
        ring.startingEndTrim = 0.0f;
        ring.startingRotation = 0.0f;
        ring.startTrim = 0.0f;
        ring.endTrim = 0.0f;
        ring.rotation = 0.0f;
        invalidateSelf();
    }
}
