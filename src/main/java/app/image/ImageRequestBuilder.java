/*
 * Narrows the return type of Glide's RequestBuilder chain, so every option and load call made on
 * this builder returns an ImageRequestBuilder and chaining can go on. Each method only delegates
 * to the superclass and casts the result; none adds options of its own. The casts hold because the
 * superclass returns this builder or a clone of it, and a clone keeps the runtime class.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;

import java.io.File;

import com.bumptech.glide.load.resource.bitmap.FitCenter;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public final class ImageRequestBuilder<TranscodeType> extends RequestBuilder {
    /**
     * Requests built here belong to the given RequestManager, and cls sets the resource type the
     * request transcodes to.
     */
    public ImageRequestBuilder(com.bumptech.glide.Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> signature(Key key) {
        // The signature key is part of the cache key, so an image cached under a different key is
        // not reused.
        return (ImageRequestBuilder) super.signature(key);
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        // True bypasses the memory cache for this request only.
        return (ImageRequestBuilder) super.skipMemoryCache(skip);
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> transform(com.bumptech.glide.load.Transformation transformation) {
        return (ImageRequestBuilder) super.transform(transformation);
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> transform(com.bumptech.glide.load.Transformation... transformations) {
        // Several transformations are applied one after another, in the order given.
        return (ImageRequestBuilder) super.transform(transformations);
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (ImageRequestBuilder) super.useAnimationPool(flag);
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> addListener(RequestListener listener) {
        // Appends to any listeners already set.
        return (ImageRequestBuilder) super.addListener(listener);
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions options) {
        // Values set in the argument override those already set on this builder.
        return (ImageRequestBuilder) super.apply(options);
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> listener(RequestListener listener) {
        // Replaces any listeners set before, unlike addListener.
        return (ImageRequestBuilder) super.listener(listener);
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> load(Drawable drawable) {
        // Loading a Drawable also applies diskCacheStrategyOf(NONE) (in the superclass), which the
        // other model overloads do not add.
        return (ImageRequestBuilder) super.load(drawable);
    }

    /**
     * File, Object and String models add no options of their own, unlike a Drawable.
     */
    @Override
    public final ImageRequestBuilder<TranscodeType> load(File file) {
        return (ImageRequestBuilder) super.load(file);
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (ImageRequestBuilder) super.load(resourceId);
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> load(Object model) {
        return (ImageRequestBuilder) super.load(model);
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> load(String string) {
        return (ImageRequestBuilder) super.load(string);
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> thumbnail(RequestBuilder builder) {
        // The thumbnail request loads alongside the main one and is shown until the full image
        // arrives.
        return (ImageRequestBuilder) super.thumbnail(builder);
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> transition(TransitionOptions transitionOptions) {
        return (ImageRequestBuilder) super.transition(transitionOptions);
    }

    @Override // java.lang.Object, w4.a_2
    public final ImageRequestBuilder<TranscodeType> clone() {
        // Returns an independent copy, so later options set on the copy do not change this
        // builder.
        return (ImageRequestBuilder) super.clone();
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> decode(Class cls) {
        return (ImageRequestBuilder) super.decode(cls);
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (ImageRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> dontTransform() {
        return (ImageRequestBuilder) super.dontTransform();
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return (ImageRequestBuilder) super.downsample(strategy);
    }

    /**
     * Scale-only fit-center transform (FIT_CENTER with a new FitCenter).
     */
    @Override
    public final ImageRequestBuilder<TranscodeType> fitCenter() {
        return (ImageRequestBuilder) super.fitCenter();
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> lock() {
        // Once locked, Glide rejects further option changes on this builder unless auto-clone is
        // on.
        super.lock();
        return this;
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (ImageRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> optionalCenterInside() {
        return (ImageRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> optionalFitCenter() {
        return (ImageRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> override(int width, int height) {
        // Width and height are in pixels and replace the target's own size.
        return (ImageRequestBuilder) super.override(width, height);
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> centerInside() {
        return (ImageRequestBuilder) super.centerInside();
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        // Shown while the load is in progress.
        return (ImageRequestBuilder) super.placeholder(drawable);
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> priority(com.bumptech.glide.Priority priority) {
        return (ImageRequestBuilder) super.priority(priority);
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> set(Option option, Object value) {
        // Stores a value for a Glide option; setting the same option again replaces the earlier
        // value.
        return (ImageRequestBuilder) super.set(option, value);
    }
}
