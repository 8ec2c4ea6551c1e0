// Stand-in for the app's cloud API server (the real one is not reachable from this machine): a
// small HTTP server on the JDK's com.sun.net.httpserver that answers the endpoints the app calls under
// "/health/". It keeps what is posted and answers queries from it; GET-only documents (privacy
// links and version, feedback link, weather, update config) are what a test or run put there.
// The weather endpoint (POST /wisdom/transit/weather?longitude&latitude&day, the weather host that
// the app reads from the "weather.api.host" property) answers, unwrapped, {"data": the first "day"
// days of the forecast document put at WEATHER}.
// Replies use the app's envelope {"flag": 1 success | other error, "msg", "ret"}.
package replacement

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Answers the app's health and account requests from memory on a local HTTP server, for a run to
 * drive and inspect. start opens one context that routes each request through dispatch to get or
 * post, which read documents and the profile or add rows to per-path tables; QUERIES turns posted
 * rows into paged, month-filtered answers. enableAccount, called after start, adds the account
 * prefixes, whose handler answerAccount checks tokens, verifies signed -crypt envelopes against
 * keys registered by apply-key and encrypts their replies with encryptFor. failNext, expireToken
 * and failAccountNext steer later answers, and calls, accountCalls and the tables show what the
 * app sent.
 */
class HealthApiServer {

    private class MockResponse(val body: String)

    private var server: HttpServer? = null
    private val gson = Gson()

    /** Rows kept per upload path. */
    private val tables = ConcurrentHashMap<String, MutableList<JsonObject>>()

    /** Documents answered to GET, by path. */
    private val documents = ConcurrentHashMap<String, JsonElement>()

    /** The account's profile. */
    private val profile = JsonObject()

    private val expiredTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val failures = ConcurrentHashMap<String, String>()

    /** Every request seen: "METHOD path" and the Authorization it carried. */
    val calls: MutableList<Pair<String, String>> = CopyOnWriteArrayList()

    private var openIdCounter = 0

    /** Starts on this machine (on [port], 0: any free one); returns the host to give RetrofitClient.init. */
    fun start(port: Int = 0): String {
        // Bound to the loopback address only, so unlike the cloud server it is reachable just from
        // this machine; port 0 lets the system pick a free port.
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { exchange -> exchange.use { answer(it) } }
        http.start()
        server = http
        return "http://127.0.0.1:${http.address.port}"
    }

    /** Port of the running server. */
    fun port(): Int = server?.address?.port ?: 0

    fun shutdown() {
        server?.stop(0)
        server = null
    }

    private fun answer(exchange: HttpExchange) {
        val reply = runCatching {
            dispatch(
                exchange.requestMethod,
                exchange.requestURI,
                exchange.requestHeaders.getFirst("Authorization") ?: "",
                exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            )
        }.getOrElse { reply(0, "server error: $it", JsonNull.INSTANCE) }
        val bytes = reply.body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** Forgets everything kept: rows, documents, profile, expired tokens, failures and calls. */
    fun reset() {
        tables.clear()
        documents.clear()
        synchronized(profile) { profile.keySet().toList().forEach { profile.remove(it) } }
        expiredTokens.clear()
        failures.clear()
        calls.clear()
        weatherQueries.clear()
    }

    /** Puts a document answered to GET [path] (path after /health/). */
    fun putDocument(path: String, json: String) {
        documents[path] = JsonParser.parseString(json)
    }

    /** Adds a row to the table of an upload path, as if it had been posted. */
    fun addRow(uploadPath: String, json: String) {
        table(uploadPath).add(JsonParser.parseString(json).asJsonObject)
    }

    fun rows(uploadPath: String): List<JsonObject> = table(uploadPath).toList()

    fun profile(): JsonObject = synchronized(profile) { profile.deepCopy() }

    /** Sets profile fields, as another device of the account would have. */
    fun putProfile(json: String) = synchronized(profile) {
        JsonParser.parseString(json).asJsonObject.entrySet().forEach { profile.add(it.key, it.value) }
    }

    /** From now on requests carrying [token] are refused as expired (flag -10). */
    fun expireToken(token: String) {
        expiredTokens.add(token)
    }

    /** The next request to [path] fails with flag 0 and [msg]. */
    fun failNext(path: String, msg: String) {
        failures[path] = msg
    }

    private fun table(path: String) = tables.getOrPut(path) { CopyOnWriteArrayList() }

    private fun dispatch(method: String, uri: URI, token: String, text: String): MockResponse {
        val segments = uri.path.split("/").filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
        val path = (if (segments.firstOrNull() == "health") segments.drop(1) else segments).joinToString("/")
        calls.add("$method $path" to token)
        if (path == WEATHER) return weather(uri.query ?: "")
        failures.remove(path)?.let { return reply(0, it, JsonNull.INSTANCE) }
        if (token.isNotEmpty() && token in expiredTokens) return reply(-10, "token expired", JsonNull.INSTANCE)
        val body = text.takeIf { it.isNotBlank() }
            ?.let { runCatching { JsonParser.parseString(it) }.getOrNull() }
            ?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        return if (method == "GET") get(path) else post(path, body)
    }

    private fun get(path: String): MockResponse {
        documents[path]?.let { return reply(1, "success", it) }
        val parts = path.split("/")
        return when {
            path == "user/sync/user/info" -> reply(1, "success", synchronized(profile) {
                if (!profile.has("openid")) profile.addProperty("openid", "openid-${++openIdCounter}")
                // Gender and birthday are the account profile's.
                accountProfile.get("gender")?.let { profile.addProperty("sex", it.asString) }
                accountProfile.get("birthday")?.let { profile.add("birthday", it) }
                profile.deepCopy()
            })
            path.startsWith("user/sync/user/logout/info/") -> {
                table("user/logout").add(JsonObject().apply { addProperty("xuanniaoId", parts.last()) })
                reply(1, "success", JsonNull.INSTANCE)
            }
            path.startsWith("health/recent/blood/oxygen/data/") -> {
                val count = parts.last().toIntOrNull() ?: 0
                reply(1, "success", JsonArray().apply { table(BLOOD_OXYGEN).takeLast(count).forEach { add(it) } })
            }
            path.startsWith("sports/calories/professional/") -> {
                val type = parts.last()
                val rows = table(WATCH_SPORT).filter { it.str("professionalType") == type }
                reply(1, "success", JsonObject().apply {
                    addProperty("begin", rows.mapNotNull { it.str("startTime") }.minOrNull())
                    addProperty("calories", rows.sumOf { it.str("calories")?.toDoubleOrNull() ?: 0.0 }.toLong().toString())
                })
            }
            path == "sports/user/fast/walking/sum/data" -> reply(1, "success", distanceSum(WALKING))
            path.startsWith("sports/user/") && path.endsWith("/sum/data") ->
                reply(1, "success", distanceSum("sports/upload/user/${parts[2]}/data"))
            path == "sports/data/month" -> reply(1, "success", JsonObject().apply {
                QUERIES.values.filter { it.dateField != null }.forEach { q ->
                    table(q.upload).mapNotNull { it.str(q.dateField!!) }.forEach { date ->
                        val month = date.take(7)
                        val day = date.drop(8).take(2).toIntOrNull() ?: return@forEach
                        val days = getAsJsonArray(month) ?: JsonArray().also { add(month, it) }
                        if (days.none { it.asInt == day }) days.add(day)
                    }
                }
            })
            else -> reply(0, "no such resource: $path", JsonNull.INSTANCE)
        }
    }

    private fun post(path: String, body: JsonObject): MockResponse {
        QUERIES[path]?.let { return reply(1, "success", page(it, body)) }
        return when (path) {
            "user/info" -> synchronized(profile) {
                val openId = body.str("openid")
                if (openId == null || openId != profile.str("openid")) reply(0, "user not found", JsonNull.INSTANCE)
                else reply(1, "success", profile.deepCopy())
            }
            "user/ins/info" -> {
                synchronized(profile) {
                    body.entrySet().filter { it.key != "weightRecords" && it.key != "sign" }
                        .forEach { profile.add(it.key, it.value) }
                }
                body.getAsJsonArray("weightRecords")?.forEach { element ->
                    val record = element.asJsonObject
                    record.str("targetWeight")?.let { synchronized(profile) { profile.addProperty("target_weight", it) } }
                    if (record.str("weight") != null) table(WEIGHT).add(record)
                    record.str("weight")?.let { synchronized(profile) { profile.addProperty("weight", it) } }
                }
                reply(1, "success", profile())
            }
            else -> {
                // Any other post is an upload: kept in its path's table.
                table(path).add(body)
                reply(1, "success", body)
            }
        }
    }

    /** One page of the rows of a query's upload table, in the month of the body's "day". */
    private fun page(query: Query, body: JsonObject): JsonObject {
        val month = body.str("day")?.take(7)
        var rows: List<JsonObject> = table(query.upload).flatMap { row -> query.expand(row) }
        if (month != null && query.dateField != null) rows = rows.filter { it.str(query.dateField)?.startsWith(month) == true }
        val pageSize = body.str("pageSize")?.toIntOrNull() ?: 200
        val pageNum = body.str("pageNum")?.toIntOrNull() ?: 1
        val from = ((pageNum - 1) * pageSize).coerceAtMost(rows.size)
        val to = (from + pageSize).coerceAtMost(rows.size)
        return JsonObject().apply {
            add("list", gson.toJsonTree(rows.subList(from, to)))
            addProperty("total", rows.size)
            addProperty("pageNum", pageNum)
            addProperty("pageSize", pageSize)
            addProperty("isLastPage", to >= rows.size)
        }
    }

    /** The forecast's first "day" days; the location asked for is kept in [weatherQueries]. */
    private fun weather(query: String): MockResponse {
        val params = query.split("&").associate { it.substringBefore("=") to it.substringAfter("=", "") }
        weatherQueries.add(params)
        val days = (documents[WEATHER] as? JsonArray)?.take(params["day"]?.toIntOrNull() ?: 7).orEmpty()
        return MockResponse(gson.toJson(JsonObject().apply { add("data", JsonArray().apply { days.forEach { add(it) } }) }))
    }

    /** Query parameters of each weather request (longitude, latitude, day). */
    val weatherQueries: MutableList<Map<String, String>> = CopyOnWriteArrayList()

    private fun distanceSum(uploadPath: String) = JsonObject().apply {
        addProperty("distance", table(uploadPath).sumOf { it.str("distance")?.toDoubleOrNull() ?: 0.0 }.toString())
    }

    private fun reply(flag: Int, msg: String, ret: JsonElement): MockResponse {
        val json = JsonObject().apply {
            addProperty("flag", flag)
            addProperty("msg", msg)
            add("ret", ret)
        }
        return MockResponse(gson.toJson(json))
    }

    /** A query path answered from the rows posted to [upload]; [dateField] picks the month. */
    private class Query(val upload: String, val dateField: String?, val expandField: String? = null) {
        /** A row holding a list under [expandField] gives one row per list entry, with the row's other fields. */
        fun expand(row: JsonObject): List<JsonObject> {
            val list = expandField?.let { row.getAsJsonArray(it) } ?: return listOf(row)
            return list.map { entry ->
                JsonObject().apply {
                    row.entrySet().filter { it.key != expandField }.forEach { add(it.key, it.value) }
                    entry.asJsonObject.entrySet().forEach { add(it.key, it.value) }
                }
            }
        }
    }

    companion object {
        const val WEIGHT = "user/weight"
        const val BLOOD_OXYGEN = "health/blood/oxygen"
        const val WATCH_SPORT = "sports/upload/user/all/professional"
        const val WALKING = "sports/upload/user/fast/walking/data"
        const val SLEEP = "health/upload/sleep/info"
        const val HEART = "health/upload/heart/info"
        const val WATCH_STEP = "sports/upload/step/record"
        const val WEATHER = "wisdom/transit/weather"

        private fun JsonObject.str(key: String): String? =
            get(key)?.takeIf { it.isJsonPrimitive }?.asString

        private val QUERIES = mapOf(
            "sports/user/base/data" to Query("sports/upload/user/base/data", "nowDay"),
            "sports/user/step/count" to Query("sports/upload/user/step/count", "recordDay", "records"),
            "sports/user/fast/walking/data" to Query(WALKING, "beginTime"),
            "sports/user/running/data" to Query("sports/upload/user/running/data", "runBegin"),
            "sports/user/cycling/data" to Query("sports/upload/user/cycling/data", "cyclingBegin"),
            "sports/user/weight/data" to Query(WEIGHT, "weightDate"),
            "health/sleep/info" to Query(SLEEP, "sleepDate"),
            "health/heart/info" to Query(HEART, "heartRateDate"),
            "sports/step/record" to Query(WATCH_STEP, "recordDate"),
            "sports/user/all/professional" to Query(WATCH_SPORT, "startTime"),
            "health/sports/user/upload/all/professional" to Query("health/sports/user/upload/exercise/data", null),
        )
    }

    // ---- Account server (appended for the account screens): "/oauth", "/client", "/sdk", "/app". ----
    // Plain replies are {"code": 0 | error, "message"} with HTTP 200, 400 (error code in the body)
    // or 401 (access token not valid). "-crypt" requests come as the app's signed envelope
    // {keyId, nonce, timestamp, data, sign}; their replies are encrypted for the device key
    // registered through /sdk/config/apply-key.

    private val accountKeys = ConcurrentHashMap<String, java.security.PublicKey>()
    private val accessTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val refreshTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val accountFailures = ConcurrentHashMap<String, Int>()
    private var accountCounter = 0

    /** The account's profile, as get-profile-crypt answers it. */
    val accountProfile = JsonObject().apply {
        addProperty("xuanniaoId", "10001")
        addProperty("username", "user10001")
        addProperty("nickname", "Tester")
    }

    /** Password hash that verify-crypt accepts. */
    var accountPasswordHash: String = ""

    /** Wrong passwords in a row before verify-crypt locks (400411), and for how long. */
    var passwordMaxFailures = 5
    var passwordLockMillis = 60_000L
    private var passwordFailures = 0
    private var passwordLockedUntil = 0L

    private fun lockedReply() = plain(400411, "too many wrong passwords").apply {
        add("errorExtend", JsonObject().apply { addProperty("endTime", passwordLockedUntil) })
    }

    /** SMS codes sent (send-code), by account ("cc-number"); login-by-code takes the latest. */
    val smsCodes = ConcurrentHashMap<String, String>()

    /** No SMS code is sent before this time (send-code answers 400007 with it). */
    var codesLockedUntil = 0L

    /** Wrong passwords before the password login asks for the image captcha, and its text. */
    var captchaAfterFailures = 1
    var captchaText = "x7k2"
    private var loginFailures = 0

        /** The account's addresses (list-crypt, new-crypt, update-crypt, delete). */
    val addresses: MutableList<JsonObject> = CopyOnWriteArrayList()
    private var addressCounter = 0

    /** Emergency contacts posted to /app/contact/new and /app/contact/update. */
    val contacts: MutableList<JsonObject> = CopyOnWriteArrayList()

    /** Avatar files PUT to the upload URL, by key. */
    val uploads = ConcurrentHashMap<String, ByteArray>()

    /** Requests the account server saw: "METHOD path". */
    val accountCalls: MutableList<String> = CopyOnWriteArrayList()

    /** Serves the account endpoints too (after [start]). */
    fun enableAccount() {
        val http = server ?: return
        listOf("/oauth/", "/client/", "/sdk/", "/app/").forEach { prefix ->
            http.createContext(prefix) { exchange -> exchange.use { answerAccount(it) } }
        }
    }

    /** A signed-in session: returns its access token (refresh token: "r-" + it). */
    fun issueTokens(): Pair<String, String> = synchronized(accessTokens) {
        accountCounter++
        val access = "a-$accountCounter-${System.nanoTime()}"
        accessTokens.add(access)
        refreshTokens.add("r-$access")
        access to "r-$access"
    }

    /** From now on [accessToken] is refused with 401. */
    fun expireAccessToken(accessToken: String) {
        accessTokens.remove(accessToken)
    }

    /** From now on [refreshToken] is refused with 400006. */
    fun revokeRefreshToken(refreshToken: String) {
        refreshTokens.remove(refreshToken)
    }

    /** The next request to [path] (e.g. "/app/contact/new") gets HTTP 400 with [code]. */
    fun failAccountNext(path: String, code: Int) {
        accountFailures[path] = code
    }

    /** Forgets the registered device keys, as after a server key rotation (the next crypt call gets 400301). */
    fun forgetAccountKeys() = accountKeys.clear()

    private fun answerAccount(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path
        accountCalls.add("$method $path")
        val auth = (exchange.requestHeaders.getFirst("Authorization") ?: "").removePrefix("Bearer ")
        val bytes0 = exchange.requestBody.readBytes()
        if (method == "PUT" && path.startsWith("/app/avatar-upload/")) {
            uploads[path.removePrefix("/app/avatar-upload/")] = bytes0
            exchange.sendResponseHeaders(200, -1)
            return
        }
        if (method == "GET" && path.startsWith("/app/avatar-upload/")) {
            val file = uploads[path.removePrefix("/app/avatar-upload/")]
            exchange.sendResponseHeaders(if (file == null) 404 else 200, file?.size?.toLong() ?: -1)
            file?.let { exchange.responseBody.write(it) }
            return
        }
        val text = bytes0.toString(Charsets.UTF_8)
        val body = runCatching { JsonParser.parseString(text).asJsonObject }.getOrElse { JsonObject() }
        exchange.requestURI.rawQuery?.split("&")?.map { it.split("=", limit = 2) }?.filter { it.size == 2 }
            ?.forEach { (key, value) -> body.addProperty(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8")) }
        if (path == "/sdk/account/avatar-upload-url" && auth in accessTokens) {
            val key = body.str("key") ?: "avatar"
            body.addProperty("uploadUrl", "http://127.0.0.1:${port()}/app/avatar-upload/$key")
        }
        val (status, json) = runCatching { accountReply(method, path, auth, body) }
            .getOrElse { 500 to plain(500, "server error: $it") }
        val bytes = gson.toJson(json).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun plain(code: Int, message: String) = JsonObject().apply {
        addProperty("code", code)
        addProperty("message", message)
    }

    private fun accountReply(method: String, path: String, auth: String, body: JsonObject): Pair<Int, JsonObject> {
        accountFailures.remove(path)?.let { return 400 to plain(it, "refused") }
        when (path) {
            "/sdk/config/apply-key" -> {
                val keyId = body.str("keyId") ?: return 400 to plain(400, "no key id")
                val encoded = java.util.Base64.getDecoder().decode(body.str("publicKey1061") ?: "")
                accountKeys[keyId] = java.security.KeyFactory.getInstance("RSA")
                    .generatePublic(java.security.spec.X509EncodedKeySpec(encoded))
                return 200 to plain(0, "success")
            }
            "/sdk/login/refresh-token" -> {
                val refresh = body.str("refreshToken") ?: ""
                if (!refreshTokens.remove(refresh)) return 400 to plain(400006, "refresh token expired")
                val (access, newRefresh) = issueTokens()
                return 200 to JsonObject().apply {
                    addProperty("accessToken", access)
                    addProperty("refreshToken", newRefresh)
                }
            }
            // The signed-in account's auth code, with the state the query sent.
            "/oauth/authorize" -> {
                if (auth !in accessTokens) return 401 to plain(401, "unauthorized")
                return 200 to JsonObject().apply {
                    addProperty("code", "auth-code-1")
                    addProperty("state", body.str("state"))
                }
            }
            "/sdk/verification/send-code" -> {
                val account = body.str("account") ?: return 400 to plain(400, "no account")
                if (body.has("captchaCode") && body.str("captchaCode") != captchaText) return 400 to plain(400010, "wrong captcha")
                if (System.currentTimeMillis() < codesLockedUntil) {
                    return 400 to plain(400007, "too many codes").apply {
                        add("errorExtend", JsonObject().apply { addProperty("endTime", codesLockedUntil) })
                    }
                }
                // The code is only kept in smsCodes for a run to read; no SMS goes out, unlike the
                // service this stands in for, and %06d pads it to six digits (42 gives 000042).
                smsCodes[account] = String.format("%06d", java.util.Random().nextInt(1_000_000))
                return 200 to plain(0, "success")
            }
            "/sdk/verification/captcha" -> return 200 to JsonObject().apply {
                // The captcha is a blank 80x30 PNG with no text drawn on it; the answer accepted
                // is captchaText, not anything shown in the image.
                val image = java.awt.image.BufferedImage(80, 30, java.awt.image.BufferedImage.TYPE_INT_RGB)
                val out = java.io.ByteArrayOutputStream()
                javax.imageio.ImageIO.write(image, "png", out)
                addProperty("image", java.util.Base64.getEncoder().encodeToString(out.toByteArray()))
            }
            "/sdk/login/login-by-code" -> {
                val account = body.str("account") ?: ""
                val code = smsCodes[account]
                if (code == null || code != body.str("code")) return 400 to plain(400004, "wrong code")
                smsCodes.remove(account)
                return 200 to loginReply()
            }
        }
        if (path.endsWith("-crypt")) {
            val keyId = body.str("keyId") ?: ""
            val key = accountKeys[keyId] ?: return 400 to plain(400301, "apply key first")
            val data = body.str("data") ?: ""
            val nonce = body.str("nonce") ?: ""
            val timestamp = body.get("timestamp")?.asLong ?: 0L
            val verifier = java.security.Signature.getInstance("SHA256withRSA")
            verifier.initVerify(key)
            verifier.update("$data|$nonce|$timestamp".toByteArray(Charsets.UTF_8))
            val signOk = runCatching { verifier.verify(java.util.Base64.getDecoder().decode(body.str("sign") ?: "")) }
                .getOrDefault(false)
            if (!signOk) return 400 to plain(400303, "signature refused")
            val now = System.currentTimeMillis()
            if (Math.abs(now - timestamp) > 5 * 60 * 1000L) {
                return 400 to plain(400302, "time out of range").apply {
                    add("errorExtend", JsonObject().apply { addProperty("currentTime", now) })
                }
            }
            val request = runCatching { JsonParser.parseString(data).asJsonObject }.getOrElse { JsonObject() }
            val answer: JsonObject = when (path) {
                "/sdk/login/login-by-password-with-captcha-crypt" -> {
                    if (loginFailures >= captchaAfterFailures && request.str("captchaCode") != captchaText) {
                        return 400 to plain(400010, "captcha needed")
                    }
                    if (request.str("password") != accountPasswordHash) {
                        loginFailures++
                        return 400 to plain(400003, "wrong password")
                    }
                    loginFailures = 0
                    loginReply()
                }
                // Signed out too: the check before a password reset.
                "/sdk/verification/verify-code-crypt" -> {
                    val account = request.str("account") ?: ""
                    if (smsCodes[account] == null || smsCodes[account] != request.str("code")) {
                        return 400 to plain(400004, "wrong code")
                    }
                    smsCodes.remove(account)
                    JsonObject().apply { addProperty("verifyId", "v-" + System.nanoTime()) }
                }
                "/client/token-crypt" -> {
                    if (request.str("code") != "auth-code-1") return 400 to plain(400100, "bad code")
                    val (access, refresh) = issueTokens()
                    JsonObject().apply {
                        addProperty("accessToken", access)
                        addProperty("refreshToken", refresh)
                    }
                }
                else -> {
                    if (auth !in accessTokens) return 401 to plain(401, "unauthorized")
                    when (path) {
                        "/sdk/account/get-profile-crypt" -> accountProfile.deepCopy()
                        "/app/address/list-crypt" -> JsonObject().apply {
                            add("addresses", com.google.gson.JsonArray().apply { addresses.forEach { add(it) } })
                        }
                        "/app/address/new-crypt" -> {
                            addresses.add(request.deepCopy().apply { addProperty("id", "a${++addressCounter}") })
                            plain(0, "success")
                        }
                        "/app/address/update-crypt" -> {
                            val index = addresses.indexOfFirst { it.str("id") == request.str("id") }
                            if (index < 0) return 400 to plain(400404, "no such address")
                            addresses[index] = request.deepCopy()
                            plain(0, "success")
                        }
                        "/sdk/account/update-profile-crypt" -> {
                            request.entrySet().forEach { (key, value) -> accountProfile.add(key, value) }
                            plain(0, "success")
                        }
                        "/sdk/account/bind-phone-email-crypt" -> {
                            val phone = request.str("phone") ?: ""
                            if (smsCodes[phone] == null || smsCodes[phone] != request.str("code")) {
                                return 400 to plain(400004, "wrong code")
                            }
                            smsCodes.remove(phone)
                            accountProfile.addProperty("phone", phone)
                            plain(0, "success")
                        }
                        "/sdk/password/verify-crypt" -> {
                            val now = System.currentTimeMillis()
                            if (now < passwordLockedUntil) return 400 to lockedReply()
                            if (request.str("password") == accountPasswordHash) {
                                passwordFailures = 0
                                plain(0, "success")
                            } else if (++passwordFailures >= passwordMaxFailures) {
                                passwordFailures = 0
                                passwordLockedUntil = now + passwordLockMillis
                                return 400 to lockedReply()
                            } else return 400 to plain(400003, "wrong password")
                        }
                        else -> plain(0, "success")
                    }
                }
            }
            answer.addProperty("nonce", nonce)
            return 200 to encryptFor(key, answer)
        }
        if (auth !in accessTokens) return 401 to plain(401, "unauthorized")
        return when (path) {
            "/sdk/login/logout" -> {
                accessTokens.remove(auth)
                200 to plain(0, "success")
            }
            "/app/address/delete" -> {
                addresses.removeIf { it.str("id") == body.str("id") }
                200 to plain(0, "success")
            }
            "/app/contact/new" -> {
                contacts.add(body.deepCopy().apply { addProperty("id", "c${contacts.size + 1}") })
                200 to plain(0, "success")
            }
            "/sdk/account/avatar-upload-url" -> 200 to JsonObject().apply {
                // The avatar is seen where it was PUT (a GET of the upload URL).
                addProperty("avatarUrl", body.str("uploadUrl"))
                addProperty("uploadUrl", body.str("uploadUrl"))
            }
            "/app/contact/update" -> {
                val index = contacts.indexOfFirst { it.str("id") == body.str("id") }
                if (index < 0) return 400 to plain(400404, "no such contact")
                contacts[index] = body.deepCopy()
                200 to plain(0, "success")
            }
            else -> 200 to plain(0, "success")
        }
    }

    /** A sign-in: new tokens, as {sdkToken: {accessToken, refreshToken}}. */
    private fun loginReply() = JsonObject().apply {
        val (access, refresh) = issueTokens()
        add("sdkToken", JsonObject().apply {
            addProperty("accessToken", access)
            addProperty("refreshToken", refresh)
        })
    }

    /** The app's encrypted reply: AES/GCM data, its key wrapped for [publicKey], and the SHA-256 check. */
    private fun encryptFor(publicKey: java.security.PublicKey, answer: JsonObject): JsonObject {
        val random = java.security.SecureRandom()
        val aesKey = ByteArray(16).also { random.nextBytes(it) }
        val iv = ByteArray(12).also { random.nextBytes(it) }
        val aes = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding")
        aes.init(javax.crypto.Cipher.ENCRYPT_MODE, javax.crypto.spec.SecretKeySpec(aesKey, "AES"),
            javax.crypto.spec.GCMParameterSpec(128, iv))
        val rsa = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding")
        rsa.init(javax.crypto.Cipher.ENCRYPT_MODE, publicKey)
        val b64 = java.util.Base64.getEncoder()
        val key = b64.encodeToString(rsa.doFinal(aesKey))
        val ivText = b64.encodeToString(iv)
        val data = b64.encodeToString(aes.doFinal(gson.toJson(answer).toByteArray(Charsets.UTF_8)))
        val timestamp = System.currentTimeMillis()
        val sign = java.security.MessageDigest.getInstance("SHA-256")
            .digest("$key|$ivText|$data|$timestamp".toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
        return JsonObject().apply {
            addProperty("key", key)
            addProperty("iv", ivText)
            addProperty("data", data)
            addProperty("timestamp", timestamp)
            addProperty("sign", sign)
        }
    }
}
