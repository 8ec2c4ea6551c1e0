/*
 * Turns a workout's GPS track parts into one JSON column and back. Both directions use a single
 * Gson built once per converter, with a matching serializer and deserializer registered for
 * Location. So every location in every part is stored as the same flat object. A row written with
 * the plain base-class Gson would not have this form.
 */
package com.transsion.common.db.entity

import android.location.Location
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonObject
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken

/**
 * JSON text <-> List<MotionTrackerPart>; null or malformed text gives an empty list (the column is
 * NOT NULL). Locations are written as their provider, time, coordinates, altitude, speed and
 * accuracy, since Gson cannot reflect android.location.Location itself.
 */
class MotionTrackerPartConvert : ListConvert<MotionTrackerPart>() {
    /**
     * The serializer and the deserializer must use the same property names. If a key is renamed on
     * one side only, reads throw, and stringToObject then returns an empty list.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Location::class.java, JsonSerializer<Location> { src, _, _ ->
            JsonObject().apply {
                addProperty("provider", src.provider)
                addProperty("time", src.time)
                addProperty("latitude", src.latitude)
                addProperty("longitude", src.longitude)
                addProperty("altitude", src.altitude)
                addProperty("speed", src.speed)
                addProperty("accuracy", src.accuracy)
            }
        })
        .registerTypeAdapter(Location::class.java, JsonDeserializer { json, _, _ ->
            val o = json.asJsonObject
            // A missing or JSON-null provider gives a Location with a null provider. Every other
            // key is required: get() returns null for an absent key, and the accessor on it
            // throws.
            Location(o.get("provider")?.takeIf { !it.isJsonNull }?.asString).apply {
                time = o.get("time").asLong
                latitude = o.get("latitude").asDouble
                longitude = o.get("longitude").asDouble
                altitude = o.get("altitude").asDouble
                speed = o.get("speed").asFloat
                accuracy = o.get("accuracy").asFloat
            }
        })
        .create()

    /**
     * This override is needed so that writes go through the Location adapters; the inherited
     * version uses a Gson without them.
     */
    override fun objectToString(list: List<MotionTrackerPart>?): String? = list?.let { gson.toJson(it) }

    override fun stringToObject(json: String?): MutableList<MotionTrackerPart>? {
        json ?: return ArrayList()
        // The text "null" makes fromJson return null rather than throw, so the elvis turns it into
        // an empty list too.
        return runCatching { gson.fromJson<MutableList<MotionTrackerPart>>(json, object : TypeToken<MutableList<MotionTrackerPart>>() {}.type) }.getOrNull() ?: ArrayList()
    }
}
