package permission

import androidx.appcompat.app.AppCompatActivity

/**
 * The app's base screen class: an AppCompat activity that hosts the permission requests and the
 * dialogs (support fragment manager) of the screens built on it.
 */
open class PermissionHost : AppCompatActivity()
