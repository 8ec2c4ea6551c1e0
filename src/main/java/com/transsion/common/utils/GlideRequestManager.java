/*
 * Glide request manager that makes its builders and its stored default options use this package's
 * subclasses. as() builds a GlideRequestBuilder, and the superclass's asBitmap, asDrawable and
 * load paths go through as(), so casting their results holds. setRequestOptions wraps any plain
 * RequestOptions in a GlideRequestOptions before storing it.
 */
package com.transsion.common.utils;

import android.content.Context;
import android.net.Uri;

public final class GlideRequestManager extends com.bumptech.glide.RequestManager {
    public GlideRequestManager(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final com.bumptech.glide.RequestBuilder as(Class cls) {
        // Every typed builder starts here and shares this manager's Glide instance and context.
        return new GlideRequestBuilder<>(this.glide, this, cls, this.context);
    }

    @Override
    public final com.bumptech.glide.RequestBuilder asBitmap() {
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    public final com.bumptech.glide.RequestBuilder asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    @Override
    public final com.bumptech.glide.RequestBuilder load(Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    @Override
    public final com.bumptech.glide.RequestBuilder load(Integer num) {
        return (GlideRequestBuilder) super.load(num);
    }

    @Override
    public final com.bumptech.glide.RequestBuilder load(String str) {
        return (GlideRequestBuilder) super.load(str);
    }

    @Override
    protected final void setRequestOptions(com.bumptech.glide.request.RequestOptions options) {
        if (!(options instanceof GlideRequestOptions)) {
            // Copies the given settings onto a fresh GlideRequestOptions, so the stored value
            // always has the subclass type.
            options = new GlideRequestOptions().apply(options);
        }
        // Holds this manager's monitor while the superclass stores the options.
        synchronized (this) {
            super.setRequestOptions(options);
        }
    }
}
