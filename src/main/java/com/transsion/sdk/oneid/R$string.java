/*
 * Holds integer constants for two named strings; instantiation is blocked.
 */
package com.transsion.sdk.oneid;

/** String definitions. */
public final class R$string {
    public static final int app_name = 2131886324;
    public static final int oneid_process_name = 2131886837;

    private R$string() {
    }
}
