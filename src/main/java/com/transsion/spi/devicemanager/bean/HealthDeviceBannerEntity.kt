/*
 * Open base type whose two nested data subclasses describe a banner either drawn from a local
 * drawable resource or loaded from a URL.
 */
package com.transsion.spi.devicemanager.bean

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
open class HealthDeviceBannerEntity {

    @Keep
    data class HealthDeviceLocalBannerEntity(
        val bannerName: String,
        @DrawableRes
        val localRes: Int,
    ) : HealthDeviceBannerEntity()

    @Keep
    data class HealthDeviceRemoteBannerEntity(
        val bannerName: String,
        val url: String,
        val listed: Int,
    ) : HealthDeviceBannerEntity()
}
