/*
 * Narrows Glide's RequestBuilder so every chained option call returns a GlideRequestBuilder. Each
 * override delegates to the superclass and casts the result. The cast holds because the superclass
 * returns this same object or a clone with the same runtime class, and GlideRequestManager.as is
 * where these builders are created. The TranscodeType parameter is not passed to the raw
 * superclass, so it only labels return types.
 */
package com.transsion.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder {
    /**
     * Arguments go straight to the superclass; GlideRequestManager passes its own Glide instance,
     * itself and its context.
     */
    public GlideRequestBuilder(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> set(com.bumptech.glide.load.Option option, Object value) {
        // Stores a single option value, and chained calls keep the narrowed type.
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> signature(com.bumptech.glide.load.Key key) {
        // Replaces the cache key signature, so a changed key forces a fresh load instead of a
        // cached result.
        return (GlideRequestBuilder) super.signature(key);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
        // The flag argument is passed on.
        return (GlideRequestBuilder) super.skipMemoryCache(flag);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> theme(Resources.Theme theme) {
        return (GlideRequestBuilder) super.theme(theme);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> dontAnimate() {
        return (GlideRequestBuilder) super.dontAnimate();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> listener(com.bumptech.glide.request.RequestListener listener) {
        return (GlideRequestBuilder) super.listener(listener);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions options) {
        // Merges the given options into this builder's options.
        return (GlideRequestBuilder) super.apply(options);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> clone() {
        // Object cloning keeps the runtime class, so the copy is also a GlideRequestBuilder and
        // the cast succeeds.
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(Integer num) {
        return (GlideRequestBuilder) super.load(num);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(String str) {
        return (GlideRequestBuilder) super.load(str);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(Object model) {
        // Accepts any model type; the Uri, resource Integer and String overloads above narrow
        // their results the same way.
        return (GlideRequestBuilder) super.load(model);
    }




    @Override
    public final GlideRequestBuilder<TranscodeType> decode(Class cls) {
        return (GlideRequestBuilder) super.decode(cls);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder) super.downsample(downsampleStrategy);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> error(int value) {
        // Resource id of the drawable shown when the load fails.
        return (GlideRequestBuilder) super.error(value);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> fallback(int value) {
        // Resource id shown when the model is null.
        return (GlideRequestBuilder) super.fallback(value);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> lock() {
        // Calls lock for its effect and returns this directly, which is the same object the
        // superclass hands back.
        super.lock();
        return this;
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> override(int width, int height) {
        // Fixed target size in pixels for the decoded image.
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> placeholder(int value) {
        // Resource id shown while the load is in progress; the Drawable overload below takes the
        // drawable itself.
        return (GlideRequestBuilder) super.placeholder(value);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        return (GlideRequestBuilder) super.placeholder(drawable);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }
}
