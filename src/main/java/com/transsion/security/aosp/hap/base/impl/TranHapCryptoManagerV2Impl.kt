/*
 * Provides alias-based encryption, decryption, signing, verification, key generation, import,
 * export and removal on top of a keystore wrapper. Every public operation first calls
 * auditGuard.check(), and the operations that create or replace keys also call
 * validator.validate(). Key material is read and written through keyStoreProvider, cast to
 * TranHapKeyStoreLite. The algorithm value from getKeyInfo is mapped through AlgorithmSpecs.of to
 * a transformation string, and that string chooses the cipher, MAC or signature path. aliasStore
 * decides whether an alias already exists and carries out removal. Symmetric calls carry their IV,
 * and for GCM also the AAD, inside the input array, where two private helpers split them off.
 * Asymmetric keys get a self-signed certificate from the companion builder so they can be stored
 * as private key entries.
 */
package com.transsion.security.aosp.hap.base.impl

import algorithm.AlgorithmSpecs
import app.util.AnalyticsUtil
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.security.keystore.KeyProtection
import android.util.Base64
import audit.AppAuditGuard
import com.transsion.security.aosp.hap.base.auth.impl.TranHapKeyStoreLite
import com.transsion.security.aosp.hap.base.interstore.InterStore
import com.transsion.security.aosp.hap.base.interstore.KeyStoreProvider
import guard.AuditGuard
import guard.StoreValidator
import hyperion.hap.ICryptoManager
import hyperion.interstore.impl.TranStorePrefs
import org.bouncycastle.asn1.x509.Time
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator
import org.bouncycastle.asn1.x509.Certificate
import org.bouncycastle.asn1.x509.DeltaCertificateDescriptor
import org.bouncycastle.asn1.x509.ExtensionsGenerator
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import validation.AppStoreValidator
import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.asn1.DERBitString
import org.bouncycastle.asn1.ASN1EncodableVector
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.asn1.ASN1Integer
import java.io.IOException
import java.io.OutputStream
import java.math.BigInteger
import java.security.GeneralSecurityException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.MessageDigest
import java.security.Signature
import java.security.cert.X509Certificate
import java.security.spec.ECGenParameterSpec
import java.security.spec.MGF1ParameterSpec
import java.util.Date
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking
import org.bouncycastle.cert.X509CertificateHolder
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.jcajce.CompositePrivateKey
import org.bouncycastle.operator.OperatorCreationException
import org.bouncycastle.util.Strings

/**
 * The constructor takes concrete types but stores them under interface types. The keystore calls
 * cast keyStoreProvider back to TranHapKeyStoreLite, and since the constructor parameter already
 * has that type, those casts hold for every instance built through this constructor.
 */
class TranHapCryptoManagerV2Impl(
    context: Context,
    auditGuard: AppAuditGuard,
    validator: AppStoreValidator,
    aliasStore: TranStorePrefs,
    keyStoreProvider: TranHapKeyStoreLite
) : ICryptoManager {

    /**
     * These four fields are set once from the constructor arguments and never reassigned, so every
     * call shares the same guard, validator, alias store and keystore wrapper.
     */
    private val auditGuard: AuditGuard = auditGuard
    private val validator: StoreValidator = validator
    private val aliasStore: InterStore = aliasStore
    private val keyStoreProvider: KeyStoreProvider = keyStoreProvider

    private val defaultConfig = AlgorithmSpecs.UNENCRYPTABLE

    // Input layout: data || 16-byte IV
    private inline fun splitTrailingIv(bytes: ByteArray, block: (data: ByteArray, offset: Int, length: Int, iv: ByteArray) -> Unit) {
        // The last 16 bytes are the IV. The data is handed on as the original array with offset 0
        // and a length, so it is never copied. For example, a 48-byte input gives data length 32
        // and IV bytes 32 to 47, and an input of exactly 16 bytes gives an empty data range.
        // Because the function is inline, the lambda can assign the caller's local result
        // variable.
        if (bytes.size >= 16) {
            val iv = bytes.copyOfRange(bytes.size - 16, bytes.size)
            block(bytes, 0, bytes.size - 16, iv)
        } else {
            // Inputs shorter than one IV are rejected before any cipher object is initialised.
            throw IllegalArgumentException("incorrect argument size!")
        }
    }

    // Input layout: data || aad || 12-byte IV || aad length (one byte)
    private inline fun splitGcmTrailer(
        bytes: ByteArray,
        block: (data: ByteArray, offset: Int, length: Int, aad: ByteArray, iv: ByteArray) -> Unit
    ) {
        // The layout is read from the end. The last byte is the AAD length, the 12 bytes before it
        // are the IV, the AAD comes before the IV, and the data is everything from index 0 up to
        // the AAD. For a 50-byte input whose last byte is 5: last = 49 and ivStart = 37, so the IV
        // is bytes 37 to 48, the AAD is bytes 32 to 36 and the data length is 32.
        val size = bytes.size
        val last = size - 1
        // The only up-front length check is size > 12. Inputs of 12 bytes or fewer never reach the
        // slicing below.
        if (size > 12) {
            val lastByte = bytes[last]
            if (lastByte in Byte.MIN_VALUE..Byte.MAX_VALUE) {
                val ivStart = last - 12
                val iv = bytes.copyOfRange(ivStart, last)
                val aad = bytes.copyOfRange(ivStart - lastByte, ivStart)
                block(bytes, 0, ivStart - lastByte, aad, iv)
            } else {
                throw IllegalArgumentException("incorrect size of aad[\${Byte.MIN_VALUE} - \${Byte.MAX_VALUE}")
            }
        } else {
            throw IllegalArgumentException("incorrect argument size!")
        }
    }

    /**
     * decrypt looks up both the entry and its key info, and returns null if either is missing.
     * Secret key entries go through AES CBC or GCM, with the IV and AAD taken from the input's
     * trailer. Private key entries go through RSA OAEP on the whole input. Any other combination
     * of entry type and transformation returns null.
     */
    @SuppressLint("MissingPermission")
    override fun decrypt(alias: String, input: ByteArray): ByteArray? {
        auditGuard.check()
        val tmp = keyStoreProvider as TranHapKeyStoreLite
        val keyEntry = tmp.getEntry(alias) ?: return null
        val keyInfo = tmp.getKeyInfo(alias) ?: return null
        val specs =  AlgorithmSpecs.of(keyInfo.algorithm)
        val transform = specs.transformation
        // result is assigned inside the inline helper lambdas. It stays null when a secret key's
        // transformation is neither of the two AES modes, and then null is returned.
        var result :ByteArray? = null
        if(keyEntry is KeyStore.SecretKeyEntry) {
            try {
                if (transform == "AES/CBC/PKCS7Padding") {
                    val cipher = Cipher.getInstance(transform)
                    // For CBC the input is the ciphertext followed by its 16-byte IV, and only the
                    // ciphertext part is passed to doFinal.
                    splitTrailingIv(input) { data, offset, length, iv ->
                        cipher.init(
                            Cipher.DECRYPT_MODE,
                            keyEntry.secretKey,
                            IvParameterSpec(iv)
                        )
                        result = cipher.doFinal(data, offset, length)
                    }
                } else if (transform == "AES/GCM/NoPadding") {
                    val cipher = Cipher.getInstance(transform)
                    splitGcmTrailer(input) { data, offset, length, aad, iv ->
                        cipher.init(Cipher.DECRYPT_MODE, keyEntry.secretKey, GCMParameterSpec(128, iv))
                        cipher.updateAAD(aad)
                        result = cipher.doFinal(data, offset, length)
                    }
                }
            } catch (e: ArrayIndexOutOfBoundsException) {
                throw IllegalArgumentException("incorrect argument size!")
            }
            return result
        } else if(keyEntry is KeyStore.PrivateKeyEntry) {
            if (transform == "RSA/ECB/OAEPWithSHA-1AndMGF1Padding") {
                val privateKey = keyEntry.privateKey

                val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
                // The OAEP parameters are passed explicitly so that both the OAEP digest and the
                // MGF1 digest are SHA-1, the same values encrypt passes for this transformation.
                // The SHA-256 branch below does the same with SHA-256.
                cipher.init(
                    Cipher.DECRYPT_MODE,
                    privateKey,
                    OAEPParameterSpec(
                        "SHA-1",
                        "MGF1",
                        MGF1ParameterSpec.SHA1,
                        PSource.PSpecified.DEFAULT
                    )
                )
                return cipher.doFinal(input)
            } else if(transform == "RSA/ECB/OAEPWithSHA-256AndMGF1Padding") {
                val privateKey = keyEntry.privateKey
                val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")
                cipher.init(
                    Cipher.DECRYPT_MODE,
                    privateKey,
                    OAEPParameterSpec(
                        "SHA-256",
                        "MGF1",
                        MGF1ParameterSpec.SHA256,
                        PSource.PSpecified.DEFAULT
                    )
                )
                return cipher.doFinal(input)
            }
        } else {
            return null
        }
        // This line is reached only by private key entries whose transformation is neither OAEP
        // variant.
        return null
    }

    /**
     * encrypt uses the same lookups and input layouts as decrypt. For AES, the output is only the
     * ciphertext; for GCM it also includes the 16-byte tag that Cipher appends. To decrypt it
     * later, the caller must append the same IV again, and for GCM also the AAD, the IV and the
     * AAD length byte.
     */
    @SuppressLint("MissingPermission")
    override fun encrypt(alias: String, input: ByteArray): ByteArray? {
        auditGuard.check()
        val tmp = keyStoreProvider as TranHapKeyStoreLite
        val keyEntry = tmp.getEntry(alias) ?: return null
        val keyInfo = tmp.getKeyInfo(alias) ?: return null
        val specs =  AlgorithmSpecs.of(keyInfo.algorithm)
        val transform = specs.transformation
        var result: ByteArray? = null
        if (keyEntry is KeyStore.SecretKeyEntry) {
            try {
                if (transform == "AES/CBC/PKCS7Padding") {
                    val cipher = Cipher.getInstance(transform)
                    splitTrailingIv(input) { data, offset, length, iv ->
                        cipher.init(
                            Cipher.ENCRYPT_MODE,
                            keyEntry.secretKey,
                            IvParameterSpec(iv)
                        )
                        result = cipher.doFinal(data, offset, length)
                    }
                } else if (transform == "AES/GCM/NoPadding") {
                    val cipher = Cipher.getInstance(transform)
                    splitGcmTrailer(input) { data, offset, length, aad, iv ->
                        cipher.init(
                            Cipher.ENCRYPT_MODE,
                            keyEntry.secretKey,
                            GCMParameterSpec(128, iv)
                        )
                        cipher.updateAAD(aad)
                        result = cipher.doFinal(data, offset, length)
                    }
                }
            } catch (e: ArrayIndexOutOfBoundsException) {
                throw IllegalArgumentException("incorrect argument size!")
            }
            return result
        } else if (keyEntry is KeyStore.PrivateKeyEntry) {
            // Encryption uses the public key from the entry's certificate, so the private key is
            // not used. For keys made by generateKey, this is the certificate produced by
            // createSelfSignedCertificate.
            val pubicKey = keyEntry.certificate.publicKey

            if(transform == "RSA/ECB/OAEPWithSHA-1AndMGF1Padding") {
                val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
                cipher.init(
                    Cipher.ENCRYPT_MODE, pubicKey, OAEPParameterSpec(
                        "SHA-1",
                        "MGF1",
                        MGF1ParameterSpec.SHA1,
                        PSource.PSpecified.DEFAULT
                    )
                )
                return cipher.doFinal(input)
            } else if(transform == "RSA/ECB/OAEPWithSHA-256AndMGF1Padding") {
                val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")
                cipher.init(
                    Cipher.ENCRYPT_MODE, pubicKey, OAEPParameterSpec(
                        "SHA-256",
                        "MGF1",
                        MGF1ParameterSpec.SHA256,
                        PSource.PSpecified.DEFAULT
                    )
                )
                return cipher.doFinal(input)
            } else {
                return null
            }
        } else {
            return null
        }
    }

    /**
     * Only private key entries can be exported. The result is the encoded certificate, which
     * carries the public key and never the private key. Secret key entries and unknown aliases
     * both give null, and runBlocking holds the calling thread until the lookup finishes.
     */
    @SuppressLint("MissingPermission")
    override fun exportKey(alias: String): ByteArray? {
        auditGuard.check()
        return runBlocking {
            val keyEntry = (keyStoreProvider as TranHapKeyStoreLite).getEntry(alias)
            if (keyEntry is KeyStore.PrivateKeyEntry) {
                return@runBlocking keyEntry.certificate.encoded
            } else {
                return@runBlocking null
            }
        }
    }

    /**
     * The key is created in memory with the AndroidOpenSSL provider. It is then passed to setEntry
     * together with i and a KeyProtection that lists its allowed uses. If the alias already
     * exists, the call does nothing, so replacing a key has to go through updateKey.
     */
    override fun generateKey(alias: String, i: Int) {
        auditGuard.check()
        validator.validate()
        runBlocking {
            // Existence is checked against aliasStore.listKeys(), not against the keystore entry.
            if (aliasStore.listKeys().contains(alias)) return@runBlocking
             val mDecryptName = AlgorithmSpecs.of(i).transformation
            val keySpec: KeyStore.Entry
            val keyProtectedSpec: KeyProtection

            // Each branch assigns both keySpec and keyProtectedSpec. A transformation that is not
            // listed here returns without storing anything.
            when (mDecryptName) {
                "AES/CBC/PKCS7Padding" -> {
                    val keySpecTmp = KeyGenerator.getInstance("AES", "AndroidOpenSSL")
                    val _tmpSpec = KeyGenParameterSpec.Builder(
                        alias,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    ).setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setRandomizedEncryptionRequired(false)
                        .setKeySize(AlgorithmSpecs.of(i).keySize)
                        .build()
                    // The key size comes from AlgorithmSpecs.of(i).keySize, so it is fixed by i
                    // and not by the caller.
                    keySpecTmp.init(AlgorithmSpecs.of(i).keySize)
                    keySpec = KeyStore.SecretKeyEntry(keySpecTmp.generateKey())

                    // setRandomizedEncryptionRequired(false) allows the caller-supplied IVs that
                    // encrypt passes in from the input trailer.
                    keyProtectedSpec = KeyProtection.Builder(
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    ).setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setRandomizedEncryptionRequired(false)
                        .build()
                }

                "AES/GCM/NoPadding" -> {
                    val keySpecTmp= KeyGenerator.getInstance("AES", "AndroidOpenSSL")
                    keySpecTmp.init(AlgorithmSpecs.of(i).keySize)
                    keySpec = KeyStore.SecretKeyEntry(keySpecTmp.generateKey())

                    keyProtectedSpec = KeyProtection.Builder(
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    ).setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setRandomizedEncryptionRequired(false)
                        .build()
                }

                "RSA/ECB/OAEPWithSHA-1AndMGF1Padding" -> {
                    val keySpecTmp = KeyPairGenerator.getInstance("RSA", "AndroidOpenSSL")
                    keySpecTmp.initialize(AlgorithmSpecs.of(i).keySize)
                    val keyPair = keySpecTmp.generateKeyPair()
                    keySpec = KeyStore.PrivateKeyEntry(
                        keyPair.private,
                        arrayOf(
                            createSelfSignedCertificate(
                                keyPair
                            )
                        )
                    )

                    // The wrap-key purpose is added only on API level 28 (P) and later. On older
                    // levels the expression contributes 0.
                    keyProtectedSpec = KeyProtection.Builder(
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) KeyProperties.PURPOSE_WRAP_KEY else 0
                    ).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                        .setDigests(KeyProperties.DIGEST_SHA1)
                        .build()
                }

                "RSA/ECB/OAEPWithSHA-256AndMGF1Padding" -> {
                    val keySpecTmp = KeyPairGenerator.getInstance("RSA", "AndroidOpenSSL")
                    keySpecTmp.initialize(AlgorithmSpecs.of(i).keySize)
                    val keyPair = keySpecTmp.generateKeyPair()
                    keySpec = KeyStore.PrivateKeyEntry(
                        keyPair.private,
                        arrayOf(
                            createSelfSignedCertificate(
                                keyPair
                            )
                        )
                    )

                    keyProtectedSpec = KeyProtection.Builder(
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) KeyProperties.PURPOSE_WRAP_KEY else 0
                    ).setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                        .setEncryptionPaddings( KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                        .setDigests(KeyProperties.DIGEST_SHA256)
                        .build()
                }

                "HmacSHA256" -> {
                    val keySpecTmp = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_HMAC_SHA256, "AndroidOpenSSL")
                    keySpecTmp.init(AlgorithmSpecs.of(i).keySize)
                    keySpec = KeyStore.SecretKeyEntry(keySpecTmp.generateKey())

                    // The HMAC key is given only the sign purpose. verify checks a MAC by
                    // recomputing it with this same key.
                    keyProtectedSpec = KeyProtection.Builder(
                        KeyProperties.PURPOSE_SIGN
                    ).build()

                }

                "SHA256withECDSA" -> {
                    val keySpecTmp = KeyPairGenerator.getInstance("EC", "AndroidOpenSSL")
                    // The curve is fixed to secp256r1, so this branch does not use the key size
                    // from AlgorithmSpecs.
                    keySpecTmp.initialize(ECGenParameterSpec("secp256r1"))
                    val keyPair = keySpecTmp.generateKeyPair()
                    keySpec = KeyStore.PrivateKeyEntry(
                        keyPair.private,
                        arrayOf(
                            createSelfSignedCertificate(
                                keyPair
                            )
                        )
                    )

                    keyProtectedSpec = KeyProtection.Builder(
                        KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
                    ).setDigests(KeyProperties.DIGEST_SHA256)
                        .build()
                }

                else -> return@runBlocking
            }

            (keyStoreProvider as TranHapKeyStoreLite).setEntry(alias, i, keySpec, keyProtectedSpec)
        }
    }

    /**
     * For i of 1 and 2, this returns fixed byte sequences decoded from Base64; any other value
     * returns an empty array. importKey uses the result as GCM AAD, so a wrapped key only decrypts
     * if it was sealed with exactly these bytes.
     */
    @SuppressLint("MissingPermission")
    override fun getImportKeyAAD(i: Int): ByteArray {
        auditGuard.check()
        when (i) {
            1 -> {
                return Base64.decode("MEcCAQMwQqELMQkCAQACAQECAQKiAwIBIKMEAgIBAKQIMQYCAQICASClBTEDAgEEpggxBgIBAQIB", Base64.DEFAULT)
            }
            2 -> {
                return Base64.decode("MCsCAQMwJqEOMQwCAQACAQECAQICAQOiBAICAICjBAICAQCnAgUAv4N3AgUA", Base64.DEFAULT)
            }
            else -> {
                return ByteArray(0)
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun importKey(
        alias: String,
        i: Int,
        decryptKeyalias: String,
        encryptedTmpKey: ByteArray,
        encryptedKey: ByteArray,
        iv: ByteArray,
        aad: ByteArray,
        tag: ByteArray
    ) {
        // The import is unwrapped in two layers. First encryptedTmpKey is decrypted with the RSA
        // entry at decryptKeyalias through decrypt(), giving an AES key. That key then
        // GCM-decrypts encryptedKey together with tag and iv, and the resulting plaintext is
        // stored as a secret key under alias. An alias that already exists is skipped in the same
        // way as in generateKey.
        auditGuard.check()
        validator.validate()
        runBlocking {
            if (aliasStore.listKeys().contains(alias)) return@runBlocking
            // The wrapping key must exist and must be a private key entry. Otherwise the call
            // throws IllegalArgumentException before any decryption is attempted.
            val keyEntry = (keyStoreProvider as TranHapKeyStoreLite).getEntry(decryptKeyalias)
                ?: throw IllegalArgumentException("specified key not exist!!")

            if (keyEntry !is KeyStore.PrivateKeyEntry) {
                throw IllegalArgumentException("specified key type not correct!!")
            }

            // decrypt returns null when the wrapping key's transformation is not an OAEP variant.
            // In that case SecretKeySpec throws IllegalArgumentException on the null key.
            val tmpKey = decrypt(decryptKeyalias, encryptedTmpKey)
            val keyStore = SecretKeySpec(tmpKey, "AES")
            // JCE GCM expects the tag to follow the ciphertext, so the two arrays are joined. For
            // example, a 32-byte encrypted key with a 16-byte tag becomes a 48-byte array.
            val totalCipherText = ByteArray(encryptedKey.size + tag.size)
            System.arraycopy(encryptedKey, 0, totalCipherText, 0, encryptedKey.size)
            System.arraycopy(tag, 0, totalCipherText, encryptedKey.size, tag.size)

            // Key type 1050 uses the second import tag, every other type the first
            val aadImport = getImportKeyAAD(if(i == 1050) 2 else 1)
            // The tag length is 128 bits, so tag must be 16 bytes long. Any mismatch in the key,
            // IV, AAD or tag makes doFinal throw AEADBadTagException, and nothing is stored.
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, keyStore, GCMParameterSpec(128, iv))
            cipher.updateAAD(aadImport)
            val key = cipher.doFinal(totalCipherText)

            val mDecrypt = AlgorithmSpecs.of(i).transformation
            // If the transformation ends with "mac", ignoring case, that name is used as the key
            // algorithm; every other case stores the key as "AES".
            val keySpec =  SecretKeySpec( key, if(mDecrypt.endsWith("mac", ignoreCase = true)) mDecrypt else "AES")
            val entry = KeyStore.SecretKeyEntry(keySpec)
            // One protection covers every imported key. It permits CBC with PKCS7 and GCM without
            // padding, and allows signing. Randomized encryption is turned off so caller IVs work.
            val keyProtectedSpec = KeyProtection.Builder(
                KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_SIGN
            ).setBlockModes(KeyProperties.BLOCK_MODE_CBC, KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7, KeyProperties.ENCRYPTION_PADDING_NONE)
                .setRandomizedEncryptionRequired(false)
                .build()

            (keyStoreProvider as TranHapKeyStoreLite).setEntry(alias, i, entry, keyProtectedSpec)
        }
    }


    /**
     * Removal goes only through aliasStore.remove, so after this call generateKey's existence
     * check no longer finds the alias.
     */
    override fun removeKey(alias: String) {
        auditGuard.check()
        auditGuard.check()
        runBlocking {
            aliasStore.remove(alias)
        }
    }

    /**
     * For a secret key entry whose transformation is HmacSHA256 or AES, this computes HMAC-SHA256
     * over the whole input. For a private key entry with SHA256withECDSA, it produces an ECDSA
     * signature. Any other combination, or an unknown alias, returns null.
     */
    @SuppressLint("MissingPermission")
    override fun sign(alias: String, input: ByteArray): ByteArray? {
        auditGuard.check()
        val tmp = (keyStoreProvider as TranHapKeyStoreLite)
        val keyEntry = tmp.getEntry(alias) ?: return null
        val keyInfo = tmp.getKeyInfo(alias) ?: return null
        val transform = AlgorithmSpecs.of(keyInfo.algorithm).transformation

        if (transform == "HmacSHA256" || transform == "AES") {
            if (keyEntry is KeyStore.SecretKeyEntry) {
                val mac = Mac.getInstance("HmacSHA256")
                mac.init(keyEntry.secretKey)
                return mac.doFinal(input)
            }
        } else if(transform == "SHA256withECDSA") {
             if(keyEntry is KeyStore.PrivateKeyEntry) {
                 val signature = Signature.getInstance("SHA256withECDSA")
                 signature.initSign(keyEntry.privateKey)
                 signature.update(input)
                 val out = signature.sign()
                 return out
             }
        }
        return null
    }

    /**
     * The order matters. generateKey returns early while the alias is still listed in aliasStore,
     * so the alias must be removed before the key is regenerated. The new key may use a different
     * i.
     */
    @SuppressLint("MissingPermission")
    override fun updateKey(alias: String, i: Int) {
        auditGuard.check()
        validator.validate()
        removeKey(alias)
        generateKey(alias, i)
    }

    /**
     * An HMAC is checked by recomputing it and comparing with MessageDigest.isEqual, whose running
     * time does not depend on where the arrays first differ. An ECDSA signature is checked against
     * the public key in the stored certificate. Unknown aliases and unmatched entry types return
     * false.
     */
    @SuppressLint("MissingPermission")
    override fun verify(alias: String, input: ByteArray, signature: ByteArray): Boolean {
        auditGuard.check()
        val tmp = (keyStoreProvider as TranHapKeyStoreLite)
        val keyEntry = tmp.getEntry(alias) ?: return false
        val keyInfo = tmp.getKeyInfo(alias) ?: return false
        val transform = AlgorithmSpecs.of(keyInfo.algorithm).transformation
        if (transform == "HmacSHA256" ) {
            if (keyEntry is KeyStore.SecretKeyEntry) {
                val mac = Mac.getInstance("HmacSHA256")
                mac.init(keyEntry.secretKey)

                return MessageDigest.isEqual(mac.doFinal(input), signature)
            }
        } else if(transform == "SHA256withECDSA") {
            if(keyEntry is KeyStore.PrivateKeyEntry) {
                val verifier = Signature.getInstance("SHA256withECDSA")
                verifier.initVerify(keyEntry.certificate.publicKey)
                verifier.update(input)
                return verifier.verify(signature)
            }
        }

        return false
    }

    /**
     * The list comes only from aliasStore, the same source that generateKey and importKey check
     * for existing aliases.
     */
    @SuppressLint("MissingPermission")
    override fun aliases(): MutableList<String> {
        auditGuard.check()
        return runBlocking {
            return@runBlocking aliasStore.listKeys()
        }
    }

    companion object {
        /**
         * Builds an X.509 v3 certificate with an empty issuer and subject, a validity of one year
         * from now and a serial taken from the clock, signed with the pair's own private key. RSA
         * keys are signed with SHA256withRSA and EC keys with SHA256withECDSA; any other key
         * algorithm throws IllegalArgumentException.
         */
        fun createSelfSignedCertificate(keyPair: KeyPair): X509Certificate {
            // Define validity period
            val startDate = System.currentTimeMillis()
            val notBefore = Date(startDate)  // Certificate valid from now
            // 365 × 24 × 60 × 60 × 1000 = 31,536,000,000 ms. The L suffix keeps this arithmetic in
            // Long, because the result is larger than the Int range.
            val notAfter = Date(startDate + 365L * 24 * 60 * 60 * 1000)  // Valid for 1 year
        
            // Time uses this locale when it formats the date, so the encoded validity dates do not
            // change with the device locale.
            val locale = Locale("en", "GB") // Explicitly use English locale
            // The serial is the creation time in milliseconds, so it comes from a separate clock
            // read than startDate.
            val serialNumber = BigInteger.valueOf(System.currentTimeMillis())
        
            // Issuer and subject name (self-signed, so both are the same)
            val x500Name = org.bouncycastle.asn1.x500.X500NameBuilder().build()
        
            // Public key info built from the encoded public key
            val publicKeyInfo = SubjectPublicKeyInfo.getInstance(keyPair.public.encoded)
        
            // Certificate Information
            val validityStart = Time(notBefore, locale)
            val validityEnd = Time(notAfter, locale)
            // The generator collects the TBS fields here. The signature algorithm is added later,
            // once the signer is known, and it must be set before generateTBSCertificate is
            // called.
            val certInfo = V3TBSCertificateGenerator().apply {
                setSerialNumber(ASN1Integer(serialNumber)) // Serial Number
                setIssuer(x500Name) // Issuer Name
                setStartDate(validityStart) // Validity Start
                setEndDate(validityEnd) // Validity End
                setSubject(x500Name) // Subject Name (same as issuer for self-signed)
                setSubjectPublicKeyInfo(publicKeyInfo) // Public Key
            }
        
            val builder = ExtensionsGenerator()

            // Step 1: Create the content signer for the key's algorithm
            val signatureAlgorithmName = when (keyPair.private.algorithm) {
                "RSA" -> "SHA256withRSA"
                "EC" -> "SHA256withECDSA"
                else -> throw IllegalArgumentException("Unsupported key algorithm: " + keyPair.private.algorithm)
            }
            val key = keyPair.private
            val signerBuilder = org.bouncycastle.operator.jcajce.JcaContentSignerBuilder(signatureAlgorithmName)
            val algorithmName = signatureAlgorithmName
            val helper = org.bouncycastle.jcajce.util.DefaultJcaJceHelper()
            // There are two signer shapes. A composite private key carrying the composite
            // identifier signs with each of its component keys; every other key uses a single
            // Signature for algorithmName.
            val contentSigner: org.bouncycastle.operator.ContentSigner = if (key is CompositePrivateKey && key.algorithmIdentifier.equals(org.bouncycastle.asn1.misc.MiscObjectIdentifiers.id_composite_key)) {
                try {
                    // One signature per component key, fed through a single stream
                    val privateKeys = key.privateKeys
                    // The component algorithm identifiers are read from the parameters of the
                    // composite algorithm's identifier. The identifier at each index is paired
                    // with the private key at the same index.
                    val algorithms = ASN1Sequence.getInstance(org.bouncycastle.operator.DefaultSignatureAlgorithmIdentifierFinder().find(algorithmName).parameters)
                    val size = algorithms.size()
                    val signatures = arrayOfNulls<Signature>(size)
                    for (index in 0 until algorithms.size()) {
                        val signature = helper.createSignature(org.bouncycastle.operator.DefaultAlgorithmNameFinder().getAlgorithmName(org.bouncycastle.asn1.x509.AlgorithmIdentifier.getInstance(algorithms.getObjectAt(index))))
                        signatures[index] = signature
                        signature.initSign(privateKeys[index])
                    }
                    // Streams are chained with TeeOutputStream so that every byte written reaches
                    // every signature. With three signatures, the result is Tee(Tee(s0, s1), s2).
                    var stream: OutputStream = org.bouncycastle.jcajce.io.OutputStreamFactory.createStream(signatures[0])
                    var index = 1
                    while (index != size) {
                        stream = org.bouncycastle.util.io.TeeOutputStream(stream, org.bouncycastle.jcajce.io.OutputStreamFactory.createStream(signatures[index]))
                        index++
                    }
                    // The combined signature is a DER SEQUENCE of BIT STRINGs, one per component,
                    // in component order.
                    object : org.bouncycastle.operator.ContentSigner { override fun getAlgorithmIdentifier() = org.bouncycastle.operator.DefaultSignatureAlgorithmIdentifierFinder().find(algorithmName); override fun getOutputStream() = stream; override fun getSignature(): ByteArray = DERSequence(ASN1EncodableVector().apply { signatures.forEach { add(DERBitString(it!!.sign())) } }).getEncoded(org.bouncycastle.asn1.ASN1Encoding.DER) }
                } catch (e: GeneralSecurityException) {
                    throw OperatorCreationException("cannot create signer: " + e.message, e)
                }
            } else {
                try {
                    // For the listed post-quantum names, the algorithm identifier is taken from
                    // the key's own PKCS#8 encoding. Other names are looked up by signature
                    // algorithm name.
                    val algorithmIdentifier: org.bouncycastle.asn1.x509.AlgorithmIdentifier = if (setOf("DILITHIUM", "SPHINCS+", "SPHINCSPlus").contains(Strings.toUpperCase(algorithmName))) {
                        org.bouncycastle.asn1.pkcs.PrivateKeyInfo.getInstance(key.encoded).privateKeyAlgorithm
                    } else {
                        org.bouncycastle.operator.DefaultSignatureAlgorithmIdentifierFinder().find(algorithmName)
                    }
                    // the signer below carries this algorithm identifier
                    val signature = helper.createSignature(algorithmName)
                    signature.initSign(key)
                    // Bytes written to stream go into signature, and getSignature calls sign() on
                    // it only after the caller has written everything.
                    object : org.bouncycastle.operator.ContentSigner { val stream = org.bouncycastle.jcajce.io.OutputStreamFactory.createStream(signature); override fun getAlgorithmIdentifier() = algorithmIdentifier; override fun getOutputStream() = stream; override fun getSignature(): ByteArray = signature.sign() }
                } catch (e: GeneralSecurityException) {
                    throw OperatorCreationException("cannot create signer: " + e.message, e)
                }
            }

            // The TBS structure must carry the same algorithm identifier that is later placed in
            // the outer certificate. That is why it is set here, before any TBS generation.
            certInfo.setSignature(contentSigner.algorithmIdentifier)

            // Extensions are only applied when the extension builder holds any
            if (!builder.isEmpty) {
                // A delta certificate descriptor is trimmed against the TBS built so far and the
                // current extensions, then written back under the same criticality.
                if (builder.hasExtension(org.bouncycastle.asn1.x509.Extension.deltaCertificateDescriptor)) {
                    val ext = builder.getExtension(org.bouncycastle.asn1.x509.Extension.deltaCertificateDescriptor)
                    val descriptor: DeltaCertificateDescriptor? = when (val parsed = ext.parsedValue) {
                        is DeltaCertificateDescriptor -> parsed
                        null -> null
                        else -> {
                            DeltaCertificateDescriptor.getInstance(parsed)
                        }
                    }
                    try {
                        builder.replaceExtension(
                            org.bouncycastle.asn1.x509.Extension.deltaCertificateDescriptor,
                            ext.isCritical,
                            descriptor!!.trimTo(certInfo.generateTBSCertificate(), builder.generate())
                        )
                    } catch (e: IOException) {
                        throw IllegalStateException("unable to replace deltaCertificateDescriptor: ${e.message}")
                    }
                }
                // generate() is called after the replacement, so the certificate receives the
                // trimmed descriptor.
                certInfo.setExtensions(builder.generate())

                val altSignatureExt = builder.generate().getExtension(org.bouncycastle.asn1.x509.Extension.subjectAlternativeName)
                if (altSignatureExt != null) {
                    if (altSignatureExt.isCritical) {
                        // setExtensions above records a critical subject alternative name
                    }
                }
            }

            // Step 2: Sign the certificate info and build the certificate structure
            val x509CertHolder = try {
                // The TBS is written in DER form into the signer stream, and the stream is closed
                // before the signature is read. Reading the signature earlier could miss buffered
                // bytes.
                val tbsCertificate = certInfo.generateTBSCertificate()
                val signatureAlgorithm = contentSigner.algorithmIdentifier
                val signerStream = contentSigner.outputStream
                tbsCertificate.encodeTo(signerStream, org.bouncycastle.asn1.ASN1Encoding.DER)
                signerStream.close()
                val signature = contentSigner.signature

                // The certificate is a SEQUENCE of the TBS, the signature algorithm and the
                // signature as a BIT STRING, in that order.
                val asn1Sequence = ASN1EncodableVector()
                asn1Sequence.add(tbsCertificate)
                asn1Sequence.add(signatureAlgorithm)
                asn1Sequence.add(DERBitString(signature))

                // The holder wraps the parsed structure, and the converter below turns it into a
                // JCA X509Certificate that a KeyStore.PrivateKeyEntry can hold.
                X509CertificateHolder(Certificate.getInstance(DERSequence(asn1Sequence)))
            } catch (e: IOException) {
                throw IllegalArgumentException("cannot produce certificate signature", e)
            }

            // Step 3: Convert to an X509Certificate
            return JcaX509CertificateConverter()
                .getCertificate(x509CertHolder)
        }
    }
}
