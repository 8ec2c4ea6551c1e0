/*
 * Runs one of six unrelated actions chosen by kind, casting the two untyped arguments to the types
 * that action expects. A wrong pairing of kind and arguments fails with ClassCastException when
 * run, not when constructed. The kinds are: adding a lazy value to pending results, running a
 * Callable into a task's result, handing a result to a request, rounding a view's background,
 * passing a String and Throwable to TranThubBpManager, and calling FlipperLayout.a with a
 * callback.
 */
package util.async

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.transsion.hubsdk.common.bp.TranThubBpManager
import com.transsion.widgetslib.flipper.FlipperLayout
import provider.LazyValue
import future.FutureHolder.CallableTask
import flipper.FlipperCallback
import result.RequestResult
import request.ItemRequest
import java.util.concurrent.Callable

class TaskRunnable(private val first: Any?, private val kind: Int, private val second: Any?):Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val retHolder = first as PendingResults
                val lv = second as LazyValue<Any>
                var value: Any? = lv // 延迟加载项
                // The null check and the add happen under the holder's lock, so other runs that
                // lock the same holder see one consistent choice of list.
                synchronized(retHolder) { // 同步块
                    if (retHolder.altItems == null) {
                        retHolder.items.add(value) // altItems 为空时保存延迟项本身
                    } else {
                        // get() is evaluated inside the lock, so a slow lazy value blocks other
                        // runs on the same holder.
                        value = lv.get() // 否则加入其取值
                        retHolder.altItems!!.add(value)
                    }
                }
            }

            1 -> {
                val outerSync = first as Callable<*>
                val innerSync = second as CallableTask<Any>
                // An Exception from call goes to onFailure instead of escaping run, so the
                // executing thread never sees it. Errors are not caught.
                try {
                    val out = outerSync.call()
                    val task = innerSync
                    task.outer.set(out)
                } catch (e: Exception) {
                    val throwable = e
                    innerSync.onFailure(throwable)
                }
            }

            2 -> {
                val outerSync = first as ItemRequest
                val innerSync = second as RequestResult
                outerSync.handleResult(innerSync)
            }

            3 -> {
                val ovalShape = first as GradientDrawable
                val view = second as View
                // The view must already be measured, because a height of 0 leaves square corners.
                // A height of 48 gives radius 24, which makes a pill or circle.
                ovalShape.cornerRadius = view.height / 2f
                view.setBackgroundDrawable(ovalShape)
            }

            4 -> {
                TranThubBpManager.a(first as String, second as Throwable)
            }

            else -> {
                val flipperLayout = first as FlipperLayout
                val callback = second as FlipperCallback
                FlipperLayout.a(flipperLayout, callback)
            }
        }
    }
}
