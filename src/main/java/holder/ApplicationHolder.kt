package holder

import android.app.Application

/** The running Application, set by App.onCreate (and by tests) for code that has no context at hand. */
object ApplicationHolder {
    @JvmStatic
    lateinit var sApplication: Application
}
