// Stand-in for the security SDK's com.transsion.security.api.hap.TranStoreManagerLite (not served): the
// SDK's entry to its store manager. Its factory keeps the short names the callers use (`b.a(context)`);
// it builds the project's TranHapStoreManagerImpl on the cipher stores "hap_store" and
// "hap_store_persist" (the names HapKeyStoreTest uses), once per process.
package com.transsion.security.api.hap

import android.content.Context
import audit.AppAuditGuard
import com.transsion.security.aosp.hap.base.impl.TranHapStoreManagerImpl
import com.transsion.security.aosp.hap.base.interstore.TranCipherStore
import hyperion.hap.IStoreManager
import validation.AppStoreValidator

class TranStoreManagerLite {
    companion object b {
        private var manager: IStoreManager? = null

        @Synchronized
        fun a(context: Context): IStoreManager = manager ?: context.applicationContext.let {
            TranHapStoreManagerImpl(it, AppAuditGuard(it), AppStoreValidator(it),
                TranCipherStore(it, "hap_store"), TranCipherStore(it, "hap_store_persist"))
        }.also { manager = it }
    }
}
