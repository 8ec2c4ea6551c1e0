/*
 * Holds integer IDs for the sport module's raw resource files, each read by field name.
 */
package com.transsion.module.sport;

public final class R$raw {
    public static final int glockenspiel = 2131820545;
    public static final int map_day = 2131820546;
    public static final int map_night = 2131820547;
    /**
     * These three follow alphabetical order: one is 2131820548, three is 2131820549 and two is
     * 2131820550.
     */
    public static final int one = 2131820548;
    public static final int three = 2131820549;
    public static final int two = 2131820550;
    public static final int zxing_beep = 2131820551;

    private R$raw() {
    }
}
