package com.transsion.common.utils;

import android.content.Context;
import android.net.Uri;

public final class GlideRequestManager extends com.bumptech.glide.l_2 {
    public GlideRequestManager(com.bumptech.glide.c_2 glide, com.bumptech.glide.manager.g_2 lifecycle, com.bumptech.glide.manager.m_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final com.bumptech.glide.k_2 j(Class cls) {
        // The casts in the other methods hold only if the superclass builds its builders through
        // this method.
        return new GlideRequestBuilder<>(this.a, this, cls, this.b);
    }

    @Override
    public final com.bumptech.glide.k_2 k() {
        return (GlideRequestBuilder) super.k();
    }

    @Override
    public final com.bumptech.glide.k_2 l() {
        return (GlideRequestBuilder) super.l();
    }

    @Override
    public final com.bumptech.glide.k_2 n(Uri uri) {
        return (GlideRequestBuilder) super.n(uri);
    }

    @Override
    public final com.bumptech.glide.k_2 o(Integer num) {
        return (GlideRequestBuilder) super.o(num);
    }

    @Override
    public final com.bumptech.glide.k_2 p(String str) {
        return (GlideRequestBuilder) super.p(str);
    }

    @Override
    public final void s(m4.e_2 options) {
        // Options of any other type are passed through b on a new GlideRequestOptions, so the
        // stored value is always this subclass.
        if (!(options instanceof GlideRequestOptions)) {
            options = new GlideRequestOptions().b(options);
        }
        // d_5, c and the write to v all run while holding this manager's lock.
        synchronized (this) {
            this.v = options.d_5().c();
        }
    }
}
