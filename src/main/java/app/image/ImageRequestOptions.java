/*
 * Subclass of Glide's RequestOptions whose overrides only narrow the return type to
 * ImageRequestOptions, so a chain of option calls stays typed. ImageRequestManager keeps this
 * class as its default options. Each override delegates to the superclass and casts the result.
 * The cast holds because the superclass returns this object or a clone of it, and a clone keeps
 * the class.
 */
package app.image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.request.RequestOptions;

public final class ImageRequestOptions extends RequestOptions {
    @Override
    public final ImageRequestOptions signature(Key key) {
        return (ImageRequestOptions) super.signature(key);
    }

    @Override
    public final ImageRequestOptions skipMemoryCache(boolean skip) {
        return (ImageRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public final ImageRequestOptions transform(Transformation transformation) {
        return (ImageRequestOptions) super.transform(transformation);
    }

    @Override
    public final ImageRequestOptions useAnimationPool(boolean flag) {
        return (ImageRequestOptions) super.useAnimationPool(flag);
    }

    /**
     * Has the same effect as apply but takes a wildcard-typed argument; ImageRequestManager uses
     * it to copy options of another class into a fresh instance.
     */
    public final ImageRequestOptions applyOptions(com.bumptech.glide.request.BaseRequestOptions<?> options) {
        return (ImageRequestOptions) super.apply(options);
    }

    @Override
    public final ImageRequestOptions apply(com.bumptech.glide.request.BaseRequestOptions options) {
        return (ImageRequestOptions) super.apply(options);
    }

    @Override
    public final ImageRequestOptions autoClone() {
        // Once this is set, a change to the locked instance is made on a clone instead of
        // throwing.
        return (ImageRequestOptions) super.autoClone();
    }

    @Override
    public final ImageRequestOptions circleCrop() {
        // Crops the image to a circle centered in it.
        return (ImageRequestOptions) super.circleCrop();
    }

    @Override // java.lang.Object
    public final ImageRequestOptions clone() {
        return (ImageRequestOptions) super.clone();
    }

    @Override
    public final ImageRequestOptions decode(Class cls) {
        return (ImageRequestOptions) super.decode(cls);
    }

    @Override
    public final ImageRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        // Chooses which decoded or source data Glide keeps on disk for this request.
        return (ImageRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final ImageRequestOptions dontTransform() {
        return (ImageRequestOptions) super.dontTransform();
    }

    @Override
    public final ImageRequestOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return (ImageRequestOptions) super.downsample(strategy);
    }

    /**
     * Locks and returns this without making a copy.
     */
    @Override
    public final ImageRequestOptions lock() {
        super.lock();
        return this;
    }

    @Override
    public final ImageRequestOptions optionalCenterCrop() {
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public final ImageRequestOptions optionalCenterInside() {
        return (ImageRequestOptions) super.optionalCenterInside();
    }

    @Override
    public final ImageRequestOptions optionalFitCenter() {
        return (ImageRequestOptions) super.optionalFitCenter();
    }

    @Override
    public final ImageRequestOptions override(int width, int height) {
        // Pixel size to load at, in place of the target view's own size.
        return (ImageRequestOptions) super.override(width, height);
    }

    @Override
    public final ImageRequestOptions centerInside() {
        return (ImageRequestOptions) super.centerInside();
    }

    @Override
    public final ImageRequestOptions placeholder(Drawable drawable) {
        return (ImageRequestOptions) super.placeholder(drawable);
    }

    @Override
    public final ImageRequestOptions priority(com.bumptech.glide.Priority priority) {
        // Orders this load relative to other pending loads.
        return (ImageRequestOptions) super.priority(priority);
    }

    @Override
    public final ImageRequestOptions set(Option option, Object value) {
        return (ImageRequestOptions) super.set(option, value);
    }
}
