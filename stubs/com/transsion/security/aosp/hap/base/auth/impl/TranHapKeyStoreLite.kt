// Stand-in for the security SDK's TranHapKeyStoreLite (not served): the HAP key store. The SDK keeps
// keys in the Android key store; here (no AndroidKeyStore) they live in a JCA software key store
// (PKCS12, file "hap_keys.p12" in the app's files) and each alias's key type in the alias store, so a
// key whose alias is removed from that store is gone. A software store ignores KeyProtection's limits.
package com.transsion.security.aosp.hap.base.auth.impl

import android.content.Context
import android.security.keystore.KeyProtection
import com.transsion.security.aosp.hap.base.interstore.KeyStoreProvider
import hyperion.interstore.impl.TranStorePrefs
import java.io.File
import java.security.KeyStore

class TranHapKeyStoreLite(context: Context, private val aliasStore: TranStorePrefs) : KeyStoreProvider {
    class KeyInfo(val alias: String, val algorithm: Int)

    private val file = File(context.filesDir, "hap_keys.p12")
    private val password = context.packageName.toCharArray()
    private val keyStore = KeyStore.getInstance("PKCS12").apply {
        if (file.exists()) file.inputStream().use { load(it, password) } else load(null, null)
    }

    @Synchronized
    fun getEntry(alias: String): KeyStore.Entry? =
        if (keyStore.containsAlias(alias)) keyStore.getEntry(alias, KeyStore.PasswordProtection(password)) else null

    fun getKeyInfo(alias: String): KeyInfo? = aliasStore.get(alias)?.toIntOrNull()?.let { KeyInfo(alias, it) }

    @Synchronized
    fun setEntry(alias: String, algorithm: Int, entry: KeyStore.Entry, protection: KeyProtection) {
        keyStore.setEntry(alias, entry, KeyStore.PasswordProtection(password))
        file.parentFile?.mkdirs()
        file.outputStream().use { keyStore.store(it, password) }
        aliasStore.put(alias, algorithm.toString())
    }
}
