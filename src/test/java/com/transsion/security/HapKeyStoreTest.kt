/*
 * Builds the crypto manager from an audit guard, a store validator, an alias prefs file and a lite
 * key store, then generates a key and checks its exported certificate. It signs a message,
 * verifies it, and rejects an altered one. It then saves and reads values through a store manager
 * backed by two TranCipherStore files. Conscrypt is registered first under the provider name a
 * device would have.
 */
package com.transsion.security

import android.app.Application
import audit.AppAuditGuard
import com.transsion.security.aosp.hap.base.auth.impl.TranHapKeyStoreLite
import com.transsion.security.aosp.hap.base.impl.TranHapCryptoManagerV2Impl
import com.transsion.security.aosp.hap.base.impl.TranHapStoreManagerImpl
import com.transsion.security.aosp.hap.base.interstore.TranCipherStore
import hyperion.hap.ICryptoManager
import hyperion.hap.IStoreManager
import hyperion.interstore.impl.TranStorePrefs
import java.io.ByteArrayInputStream
import java.security.Security
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import org.conscrypt.Conscrypt
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import validation.AppStoreValidator

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HapKeyStoreTest {
    @Test
    fun keyStoreCreatesAKeySignsVerifiesStoresAndReads() {
        // On a phone the platform's Conscrypt provider is named AndroidOpenSSL; Robolectric names it Conscrypt.
        if (Security.getProvider("AndroidOpenSSL") == null) Security.addProvider(Conscrypt.newProviderBuilder().setName("AndroidOpenSSL").build())
        val context = RuntimeEnvironment.getApplication()
        // The same TranStorePrefs instance goes to both the crypto manager and the lite key store,
        // so both work on one alias file.
        val aliases = TranStorePrefs(context, "hap_aliases")
        val crypto: ICryptoManager = TranHapCryptoManagerV2Impl(context, AppAuditGuard(context), AppStoreValidator(context), aliases, TranHapKeyStoreLite(context, aliases))

        crypto.generateKey("device", 1060) // SHA256withECDSA, with a self-signed certificate
        assertEquals(listOf("device"), crypto.aliases())
        // The exported bytes must parse as an X.509 certificate; verify() against its own public
        // key throws unless the certificate is self-signed with that key.
        val cert = CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(crypto.exportKey("device"))) as X509Certificate
        cert.verify(cert.publicKey)
        val message = "steps=8421".toByteArray()
        val signature = crypto.sign("device", message)!!
        assertTrue(crypto.verify("device", message, signature))
        // A single changed digit in the message fails verification, showing the signature covers
        // the message bytes.
        assertFalse(crypto.verify("device", "steps=9421".toByteArray(), signature))

        val store: IStoreManager = TranHapStoreManagerImpl(context, AppAuditGuard(context), AppStoreValidator(context),
            TranCipherStore(context, "hap_store"), TranCipherStore(context, "hap_store_persist"))
        store.saveString("token", "abc-123")
        store.saveByteArray("blob", byteArrayOf(1, 2, 3))
        store.saveStringPersist("device_id", "d-42")
        assertEquals("abc-123", store.loadString("token"))
        assertArrayEquals(byteArrayOf(1, 2, 3), store.loadByteArray("blob"))
        assertEquals("d-42", store.loadStringPersist("device_id"))
        // Only the key saved with saveStringPersist is expected from getKeys(2); the two keys
        // saved with saveString and saveByteArray are not.
        assertEquals(listOf("device_id"), store.getKeys(2))
    }
}
