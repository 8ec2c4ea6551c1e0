package app.security

import java.security.MessageDigest

/** Digest used to sign API requests: lower-case hex MD5 of the text, or null when it cannot be made. */
object AppLogger {
    @JvmStatic
    fun digest(text: String): String? = runCatching {
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }.getOrNull()
}
