// Stand-in for the security SDK's TranCipherStore (not served): an InterStore whose values are sealed
// with AES-GCM (javax.crypto) before they reach its SharedPreferences file. The SDK keeps the AES key in
// the Android key store; here (no AndroidKeyStore) it is a software key kept in the file "<name>_key".
package com.transsion.security.aosp.hap.base.interstore

import android.content.Context
import android.util.Base64
import hyperion.interstore.impl.TranStorePrefs
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

class TranCipherStore(context: Context, name: String) : TranStorePrefs(context, name) {
    private val key: SecretKey = context.getSharedPreferences(name + "_key", Context.MODE_PRIVATE).let { keyPrefs ->
        keyPrefs.getString("aes", null)?.let { SecretKeySpec(Base64.decode(it, Base64.NO_WRAP), "AES") }
            ?: KeyGenerator.getInstance("AES").apply { init(256) }.generateKey().also {
                keyPrefs.edit().putString("aes", Base64.encodeToString(it.encoded, Base64.NO_WRAP)).commit()
            }
    }

    // Sealed layout: 12-byte IV || ciphertext with its 16-byte tag
    override fun seal(plain: ByteArray): ByteArray {
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        return iv + cipher.doFinal(plain)
    }

    override fun open(sealed: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, sealed, 0, 12))
        return cipher.doFinal(sealed, 12, sealed.size - 12)
    }
}
