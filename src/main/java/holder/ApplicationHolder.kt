package holder

import android.app.Application
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The running Application, set by App.attachBaseContext before any ContentProvider is created.
 * Also usable as a delegate: `val app: Application by ApplicationHolder`.
 */
object ApplicationHolder : ReadOnlyProperty<Any?, Application> {
    lateinit var sApplication: Application

    @JvmStatic
    fun getApplication(): Application = sApplication

    fun isSet(): Boolean = this::sApplication.isInitialized

    override fun getValue(thisRef: Any?, property: KProperty<*>): Application = sApplication
}
