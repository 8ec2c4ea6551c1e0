/*
 * Replaces the request held in the Ref with a copy that carries a fixed set of app, device and
 * time headers. It first collects the existing header names case-insensitively to decide whether a
 * token is needed. Then it reads the version, builds the user agent and timestamp, and rebuilds
 * the request. header() replaces any value already set under the same name, so headers the caller
 * set with these names are overwritten.
 */
package com.transsion.baselib.net

import android.os.Build
import java.util.Date
import app.security.AppLogger
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.TreeSet
import java.util.UUID
import kotlin.jvm.internal.Ref
import okhttp3.Request
import com.transsion.baselib.utils.LogHelper
import device.DeviceIdProvider
import gaid.GaidProvider

suspend fun HeadInterceptor.addHeaders(request: Ref.ObjectRef<Request>, mTimeFormat: SimpleDateFormat) {
    val domain = RetrofitClient.domainProvider?.invoke() ?: ""
    val headers = request.element.headers;

    // 创建一个不区分大小写的TreeSet，用于存储Header的名称
    val names = TreeSet(String.CASE_INSENSITIVE_ORDER)

    // 遍历Headers集合，将所有的Header名称添加到TreeSet中
    run {
        var i = 0
        val size = headers.size
        while (i < size) {
            names.add(headers.name(i))
            i++
        }
    }

    // 将TreeSet转换为不可变集合
    val immutableNames = Collections.unmodifiableSet(names)
    // A NoNeedAuthorization header in any letter case gives an empty Authorization value, and
    // tokenProvider is not called.
    val token = if (immutableNames.contains("NoNeedAuthorization")) {
        ""
    } else {
        tokenProvider()
    }
    val version = application.packageManager.getPackageInfo(application.packageName, 0).versionName
    // With appName "Demo" and version "1.2" this gives "demo android 1.2", and in the test
    // environment it gives "demo android test".
    val userAgent = (appName.lowercase() + " android " + if (RetrofitClient.isTestEnv) {
        "test"
    } else {
        version
    })
    val timeStamp: String = mTimeFormat.format(Date())
    request.element = request.element.newBuilder().apply {
        header("Content-Type", "application/json")
        header("eDevId", "1000")
        header("transId", UUID.randomUUID().toString())
        header("appVersion", version)
        header("appName", appName)
        header("User-Agent", userAgent)
        // With no domain, Referer is "::". Otherwise it joins gaid, device id and domain with
        // colons, and the gaid part is empty if the lookup throws.
        header(
            "Referer", if (domain.isEmpty()) {
                "::"
            } else {
                var id = ""
                try {
                    id = GaidProvider.getGaid()
                    LogHelper.log("gaid:$id")
                } catch (e2: Exception) {
                }
                String.format("%s:%s:%s", id, DeviceIdProvider.getId(), domain)
            }
        )
        header("Authorization", token)
        // A failing gaid lookup sends an empty gaid header instead of aborting the request.
        header("gaid", try {
            val id = GaidProvider.getGaid()
            LogHelper.log("gaid:$id")
            id
        } catch (e: Exception) {
            ""
        })
        header("brand", Build.BRAND)
        header("deviceModel", Build.MODEL)
        header("Date", timeStamp)
        header("language", application.resources.configuration.locales.get(0).toString())
        // The sign is the digest of the uppercase appName plus the same timeStamp sent in Date, or
        // empty if digest returns null, so both headers share one time value.
        val sign = appName.uppercase().let { name ->
            timeStamp.let { time ->
                AppLogger.digest(name + time) ?: ""
            }
        }
        header("sign", sign)
    }.build()
}
