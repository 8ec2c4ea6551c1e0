/*
 * Exposes a name-keyed store over two cipher stores picked by a location number: 1 selects the
 * normal store and 2 the persistent one. Every public method first calls checkCaller on the guard,
 * methods that touch location 2 also call checkPersistAccess, and each save calls checkWritable on
 * the validator before writing. Store calls run inside runBlocking, so each method blocks the
 * calling thread until the store returns.
 */
package com.transsion.security.aosp.hap.base.impl

import audit.AppAuditGuard
import android.annotation.SuppressLint
import android.content.Context
import com.transsion.security.aosp.hap.base.interstore.InterStore
import guard.AuditGuard
import guard.StoreValidator
import kotlinx.coroutines.runBlocking
import validation.AppStoreValidator

/**
 * Store manager backed by a normal and a persistent cipher store.
 * Locations: 1 is the normal store, 2 is the persistent store.
 */
class TranHapStoreManagerImpl(
    context: Context,
    threadManager: AppAuditGuard,
    validator: AppStoreValidator,
    ks: com.transsion.security.aosp.hap.base.interstore.TranCipherStore,
    rks: com.transsion.security.aosp.hap.base.interstore.TranCipherStore
) : hyperion.hap.IStoreManager {

    /**
     * Holds the constructor's AppAuditGuard as AuditGuard; only its check methods are called here.
     */
    private val threadManager: AuditGuard
    /**
     * Location 1; backs all methods without a Persist suffix and without a location argument.
     */
    private val store: InterStore
    /**
     * Location 2; reached only after checkPersistAccess has run.
     */
    private val persistStore: InterStore
    private val validator: StoreValidator

    init {
        this.threadManager = threadManager
        this.validator = validator
        this.store = ks
        this.persistStore = rks
    }

    @SuppressLint("MissingPermission")
    override fun getKeys(location: Int): List<String> {
        threadManager.checkCaller()
        // Persist access is checked before any store is read, so a caller failing it never reaches
        // persistStore; location 1 needs only checkCaller.
        if (2 == location) {
            threadManager.checkPersistAccess()
        }

        return runBlocking {
            if (1 == location) {
                return@runBlocking store.listKeys()
            } else if (2 == location) {
                return@runBlocking persistStore.listKeys()
            }

            // Any other location, for example 0 or 3, returns an empty list without touching
            // either store.
            return@runBlocking emptyList()
        }

    }

    @SuppressLint("MissingPermission")
    override fun loadByteArray(name: String): ByteArray? {
        threadManager.checkCaller()
        return runBlocking {
            // The nullable result is passed through unchanged.
            return@runBlocking store.readObject(name)
        }
    }

    override fun loadFile(name: String, toPath: String) {
        threadManager.checkCaller()
        TODO()
    }

    @SuppressLint("MissingPermission")
    override fun loadString(name: String): String {
        threadManager.checkCaller()
        return runBlocking {
            return@runBlocking store.getString(name)
        }
    }

    @SuppressLint("MissingPermission")
    override fun loadStringPersist(name: String): String {
        threadManager.checkCaller()
        threadManager.checkPersistAccess()
        return runBlocking {
            return@runBlocking persistStore.getString(name)
        }
    }

    override fun remove(name: String, location: Int) {
        threadManager.checkCaller()
        if (2 == location) {
            threadManager.checkPersistAccess()
        }

        // No writability check runs here, and a location other than 1 or 2 removes nothing.
        if (1 == location) {
            runBlocking {
                store.remove(name)
            }
        } else if (2 == location) {
            runBlocking {
                persistStore.remove(name)
            }
        }
    }

    override fun saveByteArray(name: String, value: ByteArray) {
        threadManager.checkCaller()
        // Runs before the store is touched, so a failing check leaves the stored value unchanged.
        validator.checkWritable()
        runBlocking {
            store.saveBytes(name, value)
        }
    }

    override fun saveFile(name: String, fromPath: String) {
        threadManager.checkCaller()
        TODO()
    }

    override fun saveString(name: String, value: String) {
        threadManager.checkCaller()
        validator.checkWritable()
        runBlocking {
            store.putString(name, value)
        }
    }

    @SuppressLint("MissingPermission")
    override fun saveStringPersist(name: String, value: String) {
        threadManager.checkCaller()
        threadManager.checkPersistAccess()
        validator.checkWritable()
        // Repeats checkCaller and checkPersistAccess and lists the persistent keys; the list is
        // discarded, and checkPersistWrite runs only after this returns.
        getKeys(2)
        threadManager.checkPersistWrite()
        runBlocking {
            persistStore.putString(name, value)
        }
    }

}
