// Stand-in for the security SDK's hyperion.interstore.impl.TranStorePrefs (not served): an InterStore
// kept in a private SharedPreferences file (bytes as Base64); its suspending calls never suspend.
// The HAP crypto manager keeps its key aliases (alias -> key type) here.
package hyperion.interstore.impl

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.transsion.security.aosp.hap.base.interstore.InterStore

open class TranStorePrefs(context: Context, name: String) : InterStore {
    protected val prefs: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /** How a value is written to and read from the file; a cipher store seals it. */
    protected open fun seal(plain: ByteArray): ByteArray = plain
    protected open fun open(sealed: ByteArray): ByteArray = sealed

    fun get(key: String): String? =
        prefs.getString(key, null)?.let { String(open(Base64.decode(it, Base64.NO_WRAP)), Charsets.UTF_8) }

    fun put(key: String, value: String) = putBytes(key, value.toByteArray(Charsets.UTF_8))

    private fun putBytes(key: String, value: ByteArray) {
        prefs.edit().putString(key, Base64.encodeToString(seal(value), Base64.NO_WRAP)).commit()
    }

    override suspend fun listKeys(): MutableList<String> = prefs.all.keys.toMutableList()

    override suspend fun getString(key: String): String? = get(key)

    override suspend fun putString(key: String, value: String) = put(key, value)

    override suspend fun saveBytes(key: String, value: ByteArray) = putBytes(key, value)

    override suspend fun readObject(fileName: String): ByteArray? =
        prefs.getString(fileName, null)?.let { open(Base64.decode(it, Base64.NO_WRAP)) }

    override suspend fun remove(key: String) {
        prefs.edit().remove(key).commit()
    }
}
