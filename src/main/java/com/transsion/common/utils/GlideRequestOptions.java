package com.transsion.common.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Each override casts the superclass result to this type, so chained calls keep it; a result of
 * any other type throws ClassCastException.
 */
public final class GlideRequestOptions extends m4.e_2 {
    @Override
    public final m4.a_2 C(v3.c_2 option, Object value) {
        return (GlideRequestOptions) super.C(option, value);
    }

    @Override
    public final m4.a_2 D(v3.b_2 key) {
        return (GlideRequestOptions) super.D(key);
    }

    @Override
    public final m4.a_2 E(boolean flag) {
        return (GlideRequestOptions) super.E(flag);
    }

    @Override
    public final m4.a_2 F(Resources.Theme theme) {
        return (GlideRequestOptions) super.F(theme);
    }

    @Override
    public final m4.a_2 I() {
        return (GlideRequestOptions) super.I();
    }

    /**
     * Declares this type as its return type, which lets GlideRequestManager use the result as
     * GlideRequestOptions without a cast.
     */
    @Override
    public final GlideRequestOptions b(m4.a_2<?> other) {
        return (GlideRequestOptions) super.b(other);
    }

    @Override
    public final m4.a_2 c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Delegates to d_5, so clone and d_5 return the same kind of result.
        return (GlideRequestOptions) super.d_5();
    }

    @Override
    public final m4.a_2 d_5() {
        return (GlideRequestOptions) super.d_5();
    }

    @Override
    public final m4.a_2 e(Class cls) {
        return (GlideRequestOptions) super.e(cls);
    }

    @Override
    public final m4.a_2 f(x3.f_2 strategy) {
        return (GlideRequestOptions) super.f(strategy);
    }

    @Override
    public final m4.a_2 h(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.h(downsampleStrategy);
    }

    @Override
    public final m4.a_2 i(int value) {
        return (GlideRequestOptions) super.i(value);
    }

    @Override
    public final m4.a_2 k(int value) {
        return (GlideRequestOptions) super.k(value);
    }

    @Override
    public final m4.a_2 n() {
        // Sets Y directly on this instance and returns it, without calling the superclass.
        this.Y = true;
        return this;
    }

    @Override
    public final m4.a_2 o() {
        return (GlideRequestOptions) super.o();
    }

    @Override
    public final m4.a_2 p() {
        return (GlideRequestOptions) super.p();
    }

    @Override
    public final m4.a_2 q() {
        return (GlideRequestOptions) super.q();
    }

    @Override
    public final m4.a_2 t(int width, int height) {
        return (GlideRequestOptions) super.t(width, height);
    }

    @Override
    public final m4.a_2 u(int value) {
        return (GlideRequestOptions) super.u(value);
    }

    @Override
    public final m4.a_2 v(Drawable drawable) {
        return (GlideRequestOptions) super.v(drawable);
    }

    @Override
    public final m4.a_2 x(Priority priority) {
        return (GlideRequestOptions) super.x(priority);
    }
}
