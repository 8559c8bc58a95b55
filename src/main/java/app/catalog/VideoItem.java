/*
 * Is a media item that is drawn on the canvas until a BaseVideoView is attached; it then positions
 * that view as a child of the page's ViewGroup instead. The attached flag and videoView decide
 * which path draw takes. detach, close, handleClick and the cancel listener each remove and
 * release the view, then clear the flag. Sources under 120 in width or height are marked tooSmall,
 * which changes how a click is handled.
 */
package app.catalog;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.ViewGroup;

import app.dispatch2.RichMediaVideoData;

import com.evsanor.pressreader.android.view.BaseVideoView;

public final class VideoItem
        extends MediaItem {
    public boolean attached;
    public BaseVideoView videoView;
    public RichMediaVideoData mediaRef = null;
    /**
     * Removes and releases the view, then invalidates the parent so the next draw goes back to the
     * canvas path.
     */
    public BaseVideoView.CancelListener cancelListener = new BaseVideoView.CancelListener() {
        public final void onCancel() {
            VideoItem videoItem = VideoItem.this;
            ViewGroup viewParent = (ViewGroup) videoItem.videoView.getParent();
            BaseVideoView videoViewItem = videoItem.videoView;
            if (videoViewItem != null) {
                viewParent.removeView(videoViewItem);
                BaseVideoView current = videoItem.videoView;
                current.release(viewParent);
            }

            videoItem.attached = false;
            viewParent.postInvalidate();
        }
    };
    public boolean tooSmall;
    public RectF bounds;

    /**
     * The source's fields are copied by reference, so size is the same Bounds object as the
     * source's.
     */
    public VideoItem(Article2 source) {
        Bounds rect = source.size;
        this.size = rect;
        this.url = source.url;
        this.caption = source.caption;
        this.credit = source.credit;
        this.mediaType = source.mediaType;
        this.flags = source.flags;
        this.index = source.index;
        // A 160x90 source is tooSmall because its height is under 120.
        this.tooSmall = rect.width < 120 || rect.height < 120;
        this.bounds = new RectF();
    }

    @Override
    public final void detach(ViewGroup parent) {
        if (this.videoView != null) {
            parent.removeView(this.videoView);
            this.videoView.release(parent);
        }

        this.attached = false;
    }

    @Override
    public final void draw(Canvas canvas, float scale, RectF frame) {
        // While attached and not fullscreen, the view itself is positioned through its margins. In
        // fullscreen the else branch runs even when attached, and updateLayout sets the fullscreen
        // parameters.
        if (this.attached && !(this.videoView != null && this.videoView.isFullScreenMode())) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.videoView.getLayoutParams();
            // Size is scaled: 320x180 at scale 1.5 gives 480x270.
            params.width = (int) ((float) this.size.width * scale);
            params.height = (int) ((float) this.size.height * scale);
            params.leftMargin = (int) frame.left;
            if (this.mediaType == Article2.MediaType.audio) {
                // For audio the top margin is frame.bottom minus size.y plus size.height. With
                // bottom 500, y 100 and height 40 it is 440.
                params.topMargin = (int) (frame.bottom - (float) this.size.y + (float) this.size.height);
            } else {
                params.topMargin = (int) frame.top;
            }

            this.videoView.setLayoutParams(params);
        } else {
            // bounds is the frame's top-left plus the scaled size, so frame (10, 20) with 320x180
            // at scale 0.5 gives (10, 20, 170, 110). The same RectF is updated in place on each
            // draw.
            this.bounds.left = frame.left;
            this.bounds.top = frame.top;
            this.bounds.right = (float) this.size.width * scale + frame.left;
            this.bounds.bottom = (float) this.size.height * scale + frame.top;
            if (this.videoView != null) {
                this.videoView.updateLayout(this.bounds);
            }
            super.draw(canvas, scale, frame);
        }

    }

    @Override
    public final boolean handleClick(ViewGroup parent) {
        // The click is consumed only by a tooSmall item whose view is attached, and it removes
        // that view. Returning false leaves the click to the caller.
        if (this.tooSmall && this.videoView.isAttached) {
            if (this.videoView != null) {
                parent.removeView(this.videoView);
                this.videoView.release(parent);
            }

            this.attached = false;
            parent.postInvalidate();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void updateLayout() {
        boolean fullscreen;
        if (this.videoView != null && this.videoView.isFullScreenMode()) {
            fullscreen = true;
        } else {
            fullscreen = false;
        }

        if (fullscreen) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.videoView.getLayoutParams();
            params.leftMargin = 0;
            params.topMargin = 0;
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so a fullscreen view fills its parent
            // with no offset.
            params.width = -1;
            params.height = -1;
            this.videoView.setLayoutParams(params);
        }

    }

    @Override
    public final boolean isPlaying() {
        // True only when both this item's flag and the view's own isAttached field are set.
        return this.attached && this.videoView != null && this.videoView.isAttached;
    }

    @Override
    public final boolean close(ViewGroup parent) {
        // The return value tells callers whether there was an active view to close.
        if (!this.attached) {
            return false;
        }
        detach(parent);
        return true;
    }

    // 0 for a plain video, 1 for YouTube, 2 for Vimeo, -1 otherwise
    public final int getProviderKind() {
        int kind;
        if (this.mediaType == Article2.MediaType.video) {
            String url = this.url;
            // Vimeo is recognised only by the "player.vimeo.com" substring in a video's URL; any
            // other video URL gives 0.
            if (url.contains("player.vimeo.com")) {
                kind = 2;
            } else {
                kind = 0;
            }

            return kind;
        } else if (this.mediaType == Article2.MediaType.youtube) {
            return 1;
        } else {
            return -1;
        }
    }


}
