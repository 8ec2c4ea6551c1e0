/*
 * Adds nothing beyond AppGlideModule's default configuration and declares no members.
 */
package com.transsion.common.utils;

public final class MAppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
