// Stand-in for the security SDK's validation.AppStoreValidator (not served): the stores live in the
// app's data directory, which must exist and be writable.
package validation

import android.content.Context
import guard.StoreValidator

class AppStoreValidator(private val context: Context) : StoreValidator {
    override fun validate() {
        if (!context.filesDir.isDirectory && !context.filesDir.mkdirs()) throw IllegalStateException("no data directory")
    }

    override fun checkWritable() {
        validate()
        if (!context.filesDir.canWrite()) throw IllegalStateException("data directory not writable")
    }
}
