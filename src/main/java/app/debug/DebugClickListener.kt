/*
 * Routes debug-screen button clicks to actions chosen by the integer actionId fixed at
 * construction. Each click casts the host to the activity binding and goes through its viewModel,
 * either delegating to a view-model method or acting directly on the health database, log
 * settings, a broadcast or a step notification. When viewModel is null, every branch does nothing.
 */
package app.debug

import android.app.Application
import android.content.Intent
import android.view.View
import app.dao.WatchSportListDaoImpl
import databinding.DebugActivityBinding as DebugActivity2
import com.transsion.baselib.utils.ToastUtil
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.WatchSportListEntity
import com.transsion.common.step.HealthNotifyManager
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.ToolsUtil
import java.util.Random

/**
 * actionId selects the branch in onClick; values with no branch, such as 2 or 7, make clicks do
 * nothing.
 */
class DebugClickListener internal constructor(
    private val owner: DebugHost,
    private val actionId: Int
) : View.OnClickListener {
    interface DebugHost

    override fun onClick(view: View?) {
        // The cast throws ClassCastException if the host given to the constructor is not that
        // binding type.
        val activity: DebugActivity2 = owner as DebugActivity2
        when (actionId) {
            1 -> {
                activity.viewModel?.switchNetworkEnvironment()
            }

            // Inserts 16 watch sport records one after another, each with random values, through
            // the DAO implementation's insertAndReturnId.
            3 -> {
                activity.viewModel?.let {
                    var startTime = System.currentTimeMillis()
                    for (i in 0 until 16) {
                        // Duration is in seconds, a whole number of minutes from 20 to 119; for
                        // example, nextInt returning 10 gives 30*60 = 1800 s and an end time
                        // 1,800,000 ms after the start.
                        val duration = (Random().nextInt(100) + 20) * 60
                        val endTime = startTime + duration * 1000
                        val stepCount = Random().nextInt(10000) + 50
                        val calorie = Random().nextInt(20000) + 500
                        val distance = Random().nextInt(200) + 50
                        val hrList = mutableListOf<Int>()
                        for (j in 0 until 3) {
                            // Three heart rate samples, each from 70 to 149.
                            hrList.add(Random().nextInt(80) + 70)
                        }
                        val data = WatchSportListEntity(
                            startTime, endTime, duration,
                            i, stepCount, calorie, distance, hrList,
                            "00:00:00:00:00:00", "os watch 2"
                        )
                        (HealthDataBase.INSTANCE.getHeartBloodTagDao() as WatchSportListDaoImpl).insertAndReturnId(data)
                        // Advancing by three durations leaves a gap of two durations before the
                        // next record; with 1800 s the next start is 5,400,000 ms later, 3,600,000
                        // ms after this end.
                        startTime += 3 * 1000 * duration
                    }
                    ToastUtil.showForce(it.getApplication<Application>(), "随机插入了9条数据！")
                }
            }

            4 -> {
                activity.viewModel?.let {
                    // Removes all rows through the same DAO that the insert branch uses.
                    HealthDataBase.INSTANCE.getHeartBloodTagDao().deleteAll()
                    ToastUtil.showForce(it.getApplication<Application>(), "数据已清除！")
                }
            }

            5 -> {
                activity.viewModel?.clearCloudMenstrualData()
            }
            6 -> {
                activity.viewModel?.showOkhttpLog()
            }
            8 -> {
                activity.viewModel?.showSupportDevices()
            }
            9 -> {
                activity.viewModel?.let {
                    // Flips the stored XLog flag and applies it to LogUtil as well, so both agree.
                    val open = !ToolsUtil.isPrintXLog()
                    LogUtil.xLogEnabled = open
                    ToolsUtil.setPrintXLog(open)
                    // The posted label names the next action, so after enabling it offers to close
                    // XLog.
                    it.logText.postValue(if (open) "关闭XLog" else "打开XLog")
                }
            }
            10 -> {
                activity.viewModel?.let {
                    val broadcastIntent = Intent("com.transsion.healthlife.sport.log")
                    it.getApplication<Application>().sendBroadcast(broadcastIntent)
                }
            }
            11 -> {
                activity.viewModel?.getPhoneSteps()
            }
            12 -> {
                activity.viewModel?.getWatchSteps()
            }
            13 -> {
                activity.viewModel?.run {
                    // Only logs a warning; no alarm is triggered.
                    LogUtil.warn("WholePlanManager#exerciseAlarmRing, Lite version is not support this function")
                }
            }
            14 -> {
                activity.viewModel?.sendThreeCircleNotify()
            }
            15 -> {
                activity.viewModel?.run {
                    // Posts a step notification with fixed sample arguments.
                    HealthNotifyManager.createStepNotification(getApplication<Application>(), 10, 100, 20f, "from")
                }
            }
        }
    }
}
