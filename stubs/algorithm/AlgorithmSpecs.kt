// Stand-in for the security SDK's algorithm.AlgorithmSpecs (not served): the key types the HAP crypto
// manager knows, each with its transformation and key size (type 1050 is the HMAC key).
package algorithm

class AlgorithmSpecs private constructor(val transformation: String, val keySize: Int) {
    companion object {
        /** The default config: no key type. */
        const val UNENCRYPTABLE = 0

        private val specs = mapOf(
            1010 to AlgorithmSpecs("AES/CBC/PKCS7Padding", 256),
            1020 to AlgorithmSpecs("AES/GCM/NoPadding", 256),
            1030 to AlgorithmSpecs("RSA/ECB/OAEPWithSHA-1AndMGF1Padding", 2048),
            1040 to AlgorithmSpecs("RSA/ECB/OAEPWithSHA-256AndMGF1Padding", 2048),
            1050 to AlgorithmSpecs("HmacSHA256", 256),
            1060 to AlgorithmSpecs("SHA256withECDSA", 256),
        )

        fun of(type: Int): AlgorithmSpecs = specs[type] ?: AlgorithmSpecs("", 0)
    }
}
