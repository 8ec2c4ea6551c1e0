// Stand-in for the security SDK's hyperion.hap.ICryptoManager (not served): the key-store crypto
// service the HAP crypto manager implements; members as TranHapCryptoManagerV2Impl overrides them.
package hyperion.hap

interface ICryptoManager {
    fun decrypt(alias: String, input: ByteArray): ByteArray?
    fun encrypt(alias: String, input: ByteArray): ByteArray?
    fun exportKey(alias: String): ByteArray?
    fun generateKey(alias: String, i: Int)
    fun getImportKeyAAD(i: Int): ByteArray
    fun importKey(alias: String, i: Int, decryptKeyalias: String, encryptedTmpKey: ByteArray, encryptedKey: ByteArray, iv: ByteArray, aad: ByteArray, tag: ByteArray)
    fun removeKey(alias: String)
    fun sign(alias: String, input: ByteArray): ByteArray?
    fun updateKey(alias: String, i: Int)
    fun verify(alias: String, input: ByteArray, signature: ByteArray): Boolean
    fun aliases(): MutableList<String>
}
