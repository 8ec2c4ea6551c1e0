/*
 * Runs click after ten taps within two seconds, using a caller-owned array as a sliding window of
 * tap times.
 */
package com.transsion.common.utils

import android.os.SystemClock
import android.view.View
import java.util.Arrays

class MultiClickListener(
    private val mHits: LongArray,
    private val click: () -> Unit

) : View.OnClickListener {
    private val clickCount = 10
    private val intervalMs = 2_000L

    override fun onClick(v: View?) {

        // The caller's array must hold at least ten entries. Shifting left drops the oldest time,
        // so newest minus oldest spans the last ten taps.
        System.arraycopy(mHits, 1, mHits, 0, clickCount - 1)
        //得到开机后到当前系统的毫秒值（不含深度睡眠时间）
        mHits[clickCount - 1] = SystemClock.uptimeMillis()
        if (mHits[clickCount - 1] - mHits[0] <= intervalMs) {
            LogUtil.debug("${intervalMs}ms click ${clickCount}次")
            // Zeroing the window means the next trigger needs ten fresh taps.
            Arrays.fill(mHits, 0) //重新初始化数组
            click.invoke()
        }

    }
}
