package app.util

import android.app.Application

/** App-wide helpers; [sApplication] is the running Application, set by it when it starts. */
object CommonUtils2 {
    lateinit var sApplication: Application
}
