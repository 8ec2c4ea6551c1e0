/*
 * Launch screen that shows a guide layout on first use and a splash layout otherwise; for
 * returning users it waits 600 ms, then opens MainActivity once InitTaskRegistry reports ready.
 * Everything after the task-root check is driven by the view model's isFirstUse observer, which
 * sets the content view, the Android 12+ splash exit listener, the resume-time action and the
 * source bounds. First-time users instead get a click listener on cv_welcome.
 */
package com.transsion.healthlife.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.transsion.common.global.InitTaskRegistry
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.StatusBarUtil
import com.transsion.healthlife.lite.R
import com.transsion.healthlife.viewmodel.WelcomeViewModel
import com.transsion.spi.mine.Utils
import app.fold.BaseFoldActivity
import java.lang.ref.SoftReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 启动页
 */
class WelcomeActivity : BaseFoldActivity() {

    /**
     * A lazily created view model scoped to this activity; its isFirstUse decides which layout is
     * shown.
     */
    val viewModelDelegate by viewModels<WelcomeViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 不是任务栈根页面时直接关闭
        if (!isTaskRoot) {
            finish()
            // Return early so none of the setup below runs on an activity that is already
            // finishing.
            return
        }
        StatusBarUtil.setStatusBarTranslucent(this, true, true)
        StatusBarUtil.fitNotch(this)
        window.navigationBarColor = getColor(R.color.app_welcome_bg)
        // Utils gets only a soft reference, so holding it does not by itself keep this activity
        // from being collected.
        Utils.setActivityRef(SoftReference(this))
        // The observer runs again each time isFirstUse emits; each run resets the content view and
        // launches another resume block.
        viewModelDelegate.isFirstUse.observe(this) { isFirstUse ->
            setContentView(if (isFirstUse) R.layout.activity_guide else R.layout.activity_splash)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                splashScreen.setOnExitAnimationListener(
                    WelcomeSplashExitListener(isFirstUse, this)
                )
            }
            // Runs only once the activity is resumed, so the delay and navigation do not start
            // while it is in the background.
            lifecycleScope.launchWhenResumed {
                val referrer1 = referrer
                LogUtil.info("WelcomeActivity launchWhenResumed, fromPackage=${referrer1?.host}")
                if (isFirstUse) {
                    findViewById<View>(R.id.cv_welcome)?.setOnClickListener(
                        WelcomeClickListener(this@WelcomeActivity)
                    )
                    return@launchWhenResumed
                }
                // 不是第一次使用
                delay(600)
                LogUtil.info("WelcomeActivity delay600 end")
                jumpToMain()
            }

            val bounds1 = intent?.sourceBounds
            // Passes the launching intent's source bounds, which may be null, to the view model.
            viewModelDelegate.updateSourceBounds(bounds1)
        }
    }

    /**
     * 启动主页
     * 当 InitTaskRegistry.readyState 变为 true 时，执行的内容
     */
    private fun jumpToMain() {
        // The collector lives until the lifecycle scope is cancelled; false states are skipped,
        // and each true value starts MainActivity and finishes this activity.
        lifecycleScope.launch {
            val start = System.currentTimeMillis()
            InitTaskRegistry.readyState.collectLatest { isReady1 ->
                if (!isReady1) {
                    return@collectLatest
                }

                // The logged time covers only the wait for readiness, not the 600 ms delay that
                // came before this call.
                LogUtil.debug("wait cost ${System.currentTimeMillis() - start}")
                val intent1 = Intent(applicationContext, MainActivity::class.java)
                startActivity(intent1)
                val sdk = Build.VERSION.SDK_INT
                LogUtil.info("WelcomeActivity Build.VERSION.SDK_INT=${sdk}")
                // Up to Android 13 the app's own fade animations are used; newer versions use the
                // platform's fade.
                if (sdk <= Build.VERSION_CODES.TIRAMISU) {
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                } else {
                    overridePendingTransition(
                        android.R.anim.fade_in, android.R.anim.fade_out
                    )
                }
                finish()
            }
        }
    }
}
