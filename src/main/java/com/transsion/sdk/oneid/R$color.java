/*
 * Holds named integer color constants in a holder class whose private constructor blocks
 * instantiation.
 */
package com.transsion.sdk.oneid;

/** Color definitions. */
public final class R$color {
    public static final int black = 2131034161;
    public static final int purple_200 = 2131035569;
    public static final int purple_500 = 2131035570;
    public static final int purple_700 = 2131035571;
    public static final int teal_200 = 2131035660;
    public static final int teal_700 = 2131035661;
    public static final int white = 2131035713;

    private R$color() {
    }
}
