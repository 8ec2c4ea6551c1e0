/*
 * Holds integer IDs for the sport module's XML resources, with one constant for each resource
 * file.
 */
package com.transsion.module.sport;

public final class R$xml {
    public static final int file_paths = 2132148224;
    public static final int flutter_image_picker_file_paths = 2132148225;
    public static final int xn_file_paths = 2132148226;

    private R$xml() {
    }
}
