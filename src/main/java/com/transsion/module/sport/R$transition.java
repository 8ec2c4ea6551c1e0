/*
 * Holds the IDs of the enter and exit transitions used by popup windows.
 */
package com.transsion.module.sport;

public final class R$transition {
    public static final int popup_window_enter = 2132082688;
    public static final int popup_window_exit = 2132082689;

    private R$transition() {
    }
}
