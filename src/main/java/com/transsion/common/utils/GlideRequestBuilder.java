package com.transsion.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Overrides cast the superclass result to this type, so chained calls keep it; a result of any
 * other type throws ClassCastException.
 */
public final class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.k_2 {
    public GlideRequestBuilder(com.bumptech.glide.c_2 glide, com.bumptech.glide.l_2 requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final m4.a_2 C(v3.c_2 option, Object value) {
        return (GlideRequestBuilder) super.C(option, value);
    }

    @Override
    public final m4.a_2 D(v3.b_2 key) {
        return (GlideRequestBuilder) super.D(key);
    }

    @Override
    public final m4.a_2 E(boolean flag) {
        // The flag argument is not used; true is passed on.
        return (GlideRequestBuilder) super.E(true);
    }

    @Override
    public final m4.a_2 F(Resources.Theme theme) {
        return (GlideRequestBuilder) super.F(theme);
    }

    @Override
    public final m4.a_2 I() {
        return (GlideRequestBuilder) super.I();
    }

    @Override
    public final com.bumptech.glide.k_2 J(m4.d_2 listener) {
        return (GlideRequestBuilder) super.J(listener);
    }

    @Override
    public final com.bumptech.glide.k_2 K_2(m4.a_2 options) {
        return (GlideRequestBuilder) super.K_2(options);
    }

    @Override
    public final com.bumptech.glide.k_2 N_2() {
        return (GlideRequestBuilder) super.N_2();
    }

    @Override
    public final com.bumptech.glide.k_2 Q(Uri uri) {
        return (GlideRequestBuilder) super.Q(uri);
    }

    @Override
    public final com.bumptech.glide.k_2 R(Integer num) {
        return (GlideRequestBuilder) super.R(num);
    }

    @Override
    public final com.bumptech.glide.k_2 S(String str) {
        // Forwards to U rather than the superclass method, as T does.
        return (GlideRequestBuilder) U(str);
    }

    @Override
    public final com.bumptech.glide.k_2 T(t3.a_2 model) {
        return (GlideRequestBuilder) U(model);
    }

    @Override
    public final m4.a_2 b(m4.a_2 options) {
        // Forwards to K_2, so b and K_2 behave the same.
        return (GlideRequestBuilder) super.K_2(options);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // clone and d_5 both go through N_2.
        return (GlideRequestBuilder) super.N_2();
    }

    @Override
    public final m4.a_2 d_5() {
        return (GlideRequestBuilder) super.N_2();
    }

    @Override
    public final m4.a_2 e(Class cls) {
        return (GlideRequestBuilder) super.e(cls);
    }

    @Override
    public final m4.a_2 f(x3.f_2 strategy) {
        return (GlideRequestBuilder) super.f(strategy);
    }

    @Override
    public final m4.a_2 h(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder) super.h(downsampleStrategy);
    }

    @Override
    public final m4.a_2 i(int value) {
        return (GlideRequestBuilder) super.i(value);
    }

    @Override
    public final m4.a_2 k(int value) {
        return (GlideRequestBuilder) super.k(value);
    }

    @Override
    public final m4.a_2 n() {
        // Sets Y directly on this instance and returns it, without calling the superclass.
        this.Y = true;
        return this;
    }

    @Override
    public final m4.a_2 o() {
        return (GlideRequestBuilder) super.o();
    }

    @Override
    public final m4.a_2 p() {
        return (GlideRequestBuilder) super.p();
    }

    @Override
    public final m4.a_2 q() {
        return (GlideRequestBuilder) super.q();
    }

    @Override
    public final m4.a_2 t(int width, int height) {
        return (GlideRequestBuilder) super.t(width, height);
    }

    @Override
    public final m4.a_2 u(int value) {
        return (GlideRequestBuilder) super.u(value);
    }

    @Override
    public final m4.a_2 v(Drawable drawable) {
        return (GlideRequestBuilder) super.v(drawable);
    }

    @Override
    public final m4.a_2 x(Priority priority) {
        return (GlideRequestBuilder) super.x(priority);
    }
}
