/*
 * Describes one forecast entry as a weather code with low and high temperatures, each defaulting
 * to zero; the nested object supplies the named codes.
 */
package com.transsion.spi.devicemanager.device.watch

/**
 * Only weatherId is a var, so the code can change after construction while both temperatures stay
 * fixed.
 */
data class WatchFutureWeatherBean(
    var weatherId: Int = 0,
    val lowTemperature: Int = 0,
    val highTemperature: Int = 0
) {
    /**
     * Codes run without gaps from 0x01 to 0x15, so the default weatherId of 0 matches none of
     * them.
     */
    object WeatherId {
        const val WEATHER_ICON_SUNNY = 0x01
        const val WEATHER_ICON_HAZY = 0x02
        const val WEATHER_ICON_MOSTLY_CLOUDY = 0x03
        const val WEATHER_ICON_CLOUDY = 0x04
        const val WEATHER_ICON_FOGGY = 0x05
        const val WEATHER_ICON_SHOWERS = 0x06
        const val WEATHER_ICON_THUNDERSTORMS = 0x07
        const val WEATHER_ICON_RAINY = 0x08
        const val WEATHER_ICON_FLURRIES = 0x09
        const val WEATHER_ICON_SNOWY = 0x0A
        const val WEATHER_ICON_ICE = 0x0B
        const val WEATHER_ICON_SLEET = 0x0C
        const val WEATHER_ICON_FREEZING_RAIN = 0x0D
        const val WEATHER_ICON_RAIN_AND_SNOW_MIXED = 0x0E
        const val WEATHER_ICON_HOT = 0x0F
        const val WEATHER_ICON_COLD = 0x10
        const val WEATHER_ICON_WINDY = 0x11
        const val WEATHER_ICON_TORNADO = 0x12
        const val WEATHER_ICON_HURRICANE = 0x13
        const val WEATHER_ICON_MIXED_SNOW_AND_SLEET = 0x14
        const val WEATHER_ICON_HAIL = 0x15
    }
}
