package contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/** Opens a system settings page (the given Intent); the result is the page's result code. */
class RequestSettingContract : ActivityResultContract<Any, Any?>() {
    override fun createIntent(context: Context, input: Any): Intent = input as Intent

    override fun parseResult(resultCode: Int, intent: Intent?): Any? = resultCode
}
