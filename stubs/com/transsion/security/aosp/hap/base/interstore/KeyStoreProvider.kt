// Stand-in for the security SDK's KeyStoreProvider (not served): the key store behind the HAP crypto
// manager, which reaches it as TranHapKeyStoreLite (getEntry, getKeyInfo, setEntry).
package com.transsion.security.aosp.hap.base.interstore

interface KeyStoreProvider
