// Stand-in for the security SDK's audit.AppAuditGuard (not served): the app's AuditGuard. Only this
// app's own process (its uid) may use the key store and the normal and persistent value stores.
package audit

import android.content.Context
import android.os.Binder
import android.os.Process
import guard.AuditGuard

class AppAuditGuard(private val context: Context) : AuditGuard {
    override fun check() = checkCaller()

    override fun checkCaller() {
        val uid = Binder.getCallingUid()
        if (uid != Process.myUid()) throw SecurityException("uid $uid may not use the stores of ${context.packageName}")
    }

    override fun checkPersistAccess() = checkCaller()

    override fun checkPersistWrite() = checkCaller()
}
