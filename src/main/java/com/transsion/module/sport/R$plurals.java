/*
 * Holds the sport module's single plural-string resource ID as a constant.
 */
package com.transsion.module.sport;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131755008;

    private R$plurals() {
    }
}
