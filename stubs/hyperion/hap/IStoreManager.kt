// Stand-in for the security SDK's hyperion.hap.IStoreManager (not served): the value store service
// the HAP store manager implements. Locations: 1 the normal store, 2 the persistent store.
package hyperion.hap

interface IStoreManager {
    fun getKeys(location: Int): List<String>
    fun loadByteArray(name: String): ByteArray?
    fun loadFile(name: String, toPath: String)
    fun loadString(name: String): String
    fun loadStringPersist(name: String): String
    fun remove(name: String, location: Int)
    fun saveByteArray(name: String, value: ByteArray)
    fun saveFile(name: String, fromPath: String)
    fun saveString(name: String, value: String)
    fun saveStringPersist(name: String, value: String)
}
