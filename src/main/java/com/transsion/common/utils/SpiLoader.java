/*
 * Holds process-wide statics, chiefly a ServiceLoader for ServiceSpi implementations.
 */
package com.transsion.common.utils;

import android.media.RemoteController;

import com.transsion.spi.common.ServiceSpi;

import java.util.ServiceLoader;

public final class SpiLoader {
    public static RemoteController remoteController;
    public static final SpiLoader instance = new SpiLoader();
    /**
     * Declared after instance, so instance is already set when its class loader is looked up.
     */
    public static final ServiceLoader<ServiceSpi> serviceLoader =
            ServiceLoader.load(ServiceSpi.class,
                    instance.getClass().getClassLoader());
}
