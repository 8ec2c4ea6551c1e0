// Stand-in for the security SDK's guard.AuditGuard (not served): the access checks the HAP managers
// make before each call; each throws SecurityException when access is refused.
package guard

interface AuditGuard {
    fun check()
    fun checkCaller()
    fun checkPersistAccess()
    fun checkPersistWrite()
}
