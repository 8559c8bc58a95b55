/*
 * A touch listener on the adapter's view. When the content is already at an end and the finger
 * keeps pulling, it takes over the gesture and moves the view by translation instead of scrolling.
 * The state goes from idle to a drag side, to bounce back on release, and back to idle when the
 * animation ends. The optional update and state listeners hear each offset and each change;
 * subclasses supply the axis.
 */
package app.overscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Lets the adapter's view be dragged past either end of its content, with resistance, and
 * bounces it back to its place when the touch ends. Subclasses give the axis.
 */
public abstract class OverScrollDecoratorBase implements View.OnTouchListener {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAG_START_SIDE = 1;
    public static final int STATE_DRAG_END_SIDE = 2;
    public static final int STATE_BOUNCE_BACK = 3;

    /**
     * Resistance: pulling further out moves the view by a third of the finger's travel, while
     * pulling back moves it one to one. At offset 12, a 9 px pull outward gives 15, and a 9 px
     * push back gives 3.
     */
    public static final float TOUCH_DRAG_RATIO_FWD = 3f;
    public static final float TOUCH_DRAG_RATIO_BCK = 1f;
    public static final int MIN_BOUNCE_BACK_DURATION_MS = 200;
    public static final int MAX_BOUNCE_BACK_DURATION_MS = 800;

    public final OverScrollAdapter adapter;
    public OverScrollUpdateListener updateListener;
    public OverScrollStateListener stateListener;
    public int state = STATE_IDLE;
    public float lastX;
    public float lastY;
    public ObjectAnimator bounceBackAnimator;

    protected OverScrollDecoratorBase(OverScrollAdapter adapter) {
        this.adapter = adapter;
        View view = adapter.getView();
        // This replaces any touch listener the view had. The platform's own over-scroll effect is
        // switched off so the two do not show together.
        view.setOnTouchListener(this);
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    protected abstract boolean isPrimaryMotion(float dx, float dy);

    protected abstract float primaryDelta(float dx, float dy);

    protected abstract float getOffset(View view);

    protected abstract void translate(View view, float offset);

    protected abstract String translationProperty();

    public View getView() {
        return adapter.getView();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false lets the view still receive the gesture and scroll normally.
                lastX = event.getX();
                lastY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return handleMove(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return handleUp();
            default:
                return false;
        }
    }

    private boolean isDragging() {
        return state == STATE_DRAG_START_SIDE || state == STATE_DRAG_END_SIDE;
    }

    private boolean handleMove(MotionEvent event) {
        // The last position is updated on every move, so each delta is the movement since the
        // previous event only.
        float dx = event.getX() - lastX;
        float dy = event.getY() - lastY;
        lastX = event.getX();
        lastY = event.getY();
        View view = getView();

        if (!isDragging()) {
            if (!isPrimaryMotion(dx, dy)) {
                return false;
            }
            float delta = primaryDelta(dx, dy);
            int dragState;
            // A positive delta at the start, or a negative one at the end, starts a drag on that
            // side. Any other move is left to the view's own scrolling.
            if (delta > 0 && adapter.isInAbsoluteStart()) {
                dragState = STATE_DRAG_START_SIDE;
            } else if (delta < 0 && adapter.isInAbsoluteEnd()) {
                dragState = STATE_DRAG_END_SIDE;
            } else {
                return false;
            }
            // A running bounce-back is stopped where it is. Its listeners are removed first, so
            // its end callback cannot reset the state to idle after the new drag has begun. The
            // drag continues from the view's current translation.
            if (bounceBackAnimator != null) {
                bounceBackAnimator.removeAllListeners();
                bounceBackAnimator.cancel();
                bounceBackAnimator = null;
            }
            setState(dragState);
            if (updateListener != null) {
                updateListener.onOverScrollStart();
            }
        }

        float delta = primaryDelta(dx, dy);
        boolean forward = state == STATE_DRAG_START_SIDE ? delta > 0 : delta < 0;
        float offset = getOffset(view) + delta / (forward ? TOUCH_DRAG_RATIO_FWD : TOUCH_DRAG_RATIO_BCK);

        // Dragged back past the resting place: the drag ends and the content scrolls again.
        if ((state == STATE_DRAG_START_SIDE && offset <= 0) || (state == STATE_DRAG_END_SIDE && offset >= 0)) {
            // Clamping to 0 stops the view at rest instead of crossing to the other side. The
            // event is still consumed, and a later move may start a new drag.
            offset = 0;
            translate(view, offset);
            notifyUpdate(offset);
            setState(STATE_IDLE);
            return true;
        }

        translate(view, offset);
        notifyUpdate(offset);
        return true;
    }

    private boolean handleUp() {
        if (!isDragging()) {
            return false;
        }
        View view = getView();
        float offset = getOffset(view);
        setState(STATE_BOUNCE_BACK);

        // Duration is the offset's share of the view's height times 800 ms, kept between 200 and
        // 800. With height 1000, an offset of 600 gives 480 ms, and an offset of 100 gives 80 ms,
        // raised to 200. Height is at least 1, so an unmeasured view still gives a finite
        // duration.
        int size = Math.max(1, view.getHeight());
        long duration = (long) Math.max(MIN_BOUNCE_BACK_DURATION_MS,
                Math.min(MAX_BOUNCE_BACK_DURATION_MS, Math.abs(offset) / size * MAX_BOUNCE_BACK_DURATION_MS));
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, translationProperty(), offset, 0f);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        // Every animated value goes to the update listener, so it sees the view return to 0.
        animator.addUpdateListener(animation -> notifyUpdate((float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                bounceBackAnimator = null;
                setState(STATE_IDLE);
            }
        });
        bounceBackAnimator = animator;
        animator.start();
        return true;
    }

    private void notifyUpdate(float offset) {
        if (updateListener != null) {
            updateListener.onOverScrollUpdate(offset);
        }
    }

    private void setState(int newState) {
        int oldState = state;
        state = newState;
        if (oldState != newState && stateListener != null) {
            stateListener.onOverScrollStateChange(this, oldState, newState);
        }
    }
}
