package com.transsion.common.utils

import kotlinx.coroutines.CancellableContinuation

/** Resumes the continuation with this value, unless it is already finished or cancelled. */
fun <T> T.resume(continuation: CancellableContinuation<T>) {
    if (continuation.isActive) {
        continuation.resume(this) { }
    }
}
