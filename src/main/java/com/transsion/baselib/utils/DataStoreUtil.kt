/*
 * Stores and reads single typed values in one preferences DataStore file through a Context
 * extension. Writes choose the key type from the runtime type of the value, and reads choose it
 * from the runtime type of the default. Reads take the first emitted snapshot and then either fall
 * back to the default or return null. Every call suspends.
 */
package com.transsion.baselib.utils

import android.app.Application
import android.content.Context

import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

object DataStoreUtil {

    /**
     * The delegate gives one DataStore for this file name. A corrupt file is replaced with empty
     * preferences after logging, so later reads treat every key as missing.
     */
    private val Context.mDataStore by preferencesDataStore(
        name = "transsion",
        corruptionHandler = ReplaceFileCorruptionHandler {
            LogHelper.e("datastore error recover")
            emptyPreferences()
        }
    )


    /**
     * A null value or a type outside the six branches throws IllegalArgumentException inside edit,
     * so nothing is written. For example, input(ctx, "n", 5) stores an Int key named "n".
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> input(context: Context, key: String, value: T?) {
        context.mDataStore.edit {
            when (value) {
                is String -> it[stringPreferencesKey(key)] = value
                is Boolean -> it[booleanPreferencesKey(key)] = value
                is Int -> it[intPreferencesKey(key)] = value
                is Long -> it[longPreferencesKey(key)] = value
                is Float -> it[floatPreferencesKey(key)] = value
                is Double -> it[doublePreferencesKey(key)] = value
                else -> throw IllegalArgumentException("Type not supported: $value")
            }
        }
    }

    /**
     * For example, output(ctx, "count", 0) with no stored "count" returns 0. A null default
     * matches no branch and throws IllegalArgumentException.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> output(context: Context, key: String, default: T): T {
        var value: T? = default
        // Only the first snapshot of the preferences is read
        context.mDataStore.data.map {
            value = when (default) {
                is String -> it[stringPreferencesKey(key)] ?: default
                is Boolean -> it[booleanPreferencesKey(key)] ?: default
                is Int -> it[intPreferencesKey(key)] ?: default
                is Long -> it[longPreferencesKey(key)] ?: default
                is Float -> it[floatPreferencesKey(key)] ?: default
                is Double -> it[doublePreferencesKey(key)] ?: default
                else -> throw IllegalArgumentException("Type not supported: $key")
            } as T?
        }.first()
        // The value is assigned inside map, and first() runs map once on the first snapshot, so
        // the assignment has already happened by this return.
        return value as T
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun <T> outputNullable(context: Context, key: String, default: Boolean?): T? {
        var value: T? = default as T?
        val fallback: Any? = default
        // Unlike output, a missing key yields null instead of the default
        context.mDataStore.data.map {
            // Because fallback can only be a Boolean or null, only the Boolean branch can match. A
            // null default falls to else and throws.
            value = when (fallback) {
                is String -> it[stringPreferencesKey(key)]
                is Boolean -> it[booleanPreferencesKey(key)]
                is Int -> it[intPreferencesKey(key)]
                is Long -> it[longPreferencesKey(key)]
                is Float -> it[floatPreferencesKey(key)]
                is Double -> it[doublePreferencesKey(key)]
                else -> throw IllegalArgumentException("Type not supported: $key")
            } as T?
        }.first()
        return value
    }
}
