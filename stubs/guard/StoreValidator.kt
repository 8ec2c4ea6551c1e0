// Stand-in for the security SDK's guard.StoreValidator (not served): checks that the key and value
// stores can be used before they are changed.
package guard

interface StoreValidator {
    fun validate()
    fun checkWritable()
}
