package com.transsion.common.utils

import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.api.PalmIDUtil
import holder.ApplicationHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Whether the app is in the foreground (kept by BaseActCycleCallbacks), and when to remind a
 * signed-out user to sign in.
 */
object LoginDetectUtil {

    private const val KEY_LOGIN_REMIND_TIME = "key_login_remind_time"

    /** A signed-out user is reminded at most once in this time: 7 days. */
    private const val REMIND_INTERVAL = 7 * 24 * 60 * 60 * 1000L

    /** True while an activity of the app is started. */
    @JvmField
    val isAppForeground = AtomicBoolean(false)

    /** The foreground state, for collectors; it changes with isAppForeground. */
    val loginStateFlow = MutableStateFlow(false)

    /** Starts with the app in the background, until an activity starts. */
    @JvmStatic
    fun init() {
        LogUtil.info("LoginDetectUtil#init, isAppForeground: ${isAppForeground.get()}")
        loginStateFlow.value = isAppForeground.get()
    }

    /** Called by the activity callbacks when the first activity starts or the last one stops. */
    fun setAppForeground(foreground: Boolean) {
        isAppForeground.set(foreground)
        loginStateFlow.value = foreground
    }

    /** Emits true when the user is signed out and was not reminded in the last 7 days. */
    fun loginFlow(): Flow<Boolean> = flow {
        if (PalmIDUtil.isPalmLoggedIn()) {
            emit(false)
            return@flow
        }
        val lastTime = DataStoreUtil.output(ApplicationHolder.getApplication(), KEY_LOGIN_REMIND_TIME, 0L)
        emit(System.currentTimeMillis() - lastTime >= REMIND_INTERVAL)
    }

    /** Stores the time the sign-in reminder was shown. */
    suspend fun updateShowDialogTime() {
        DataStoreUtil.input(ApplicationHolder.getApplication(), KEY_LOGIN_REMIND_TIME, System.currentTimeMillis())
    }
}
