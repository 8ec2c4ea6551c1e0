/*
 * Serves one-row key/value cursors for a birthday, the activity-recognition permission, the step
 * goal, today's step calories and whether a sport is in motion. Queries are routed by the shared
 * UriMatcher code, and each branch fills a MatrixCursor, waiting on suspend calls through
 * runBlocking. onCreate registers a step callback on a background coroutine, and the callback
 * notifies observers of the stepChange URI. Insert, delete, update and getType do nothing.
 */
package com.transsion.common.db

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Build
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.step.StepCallback
import com.transsion.common.step.StepUtil
import com.transsion.common.utils.GoalUtil
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.UserInfoUtil
import com.transsion.spi.sport.ISportTodayDistSpi
import androidx.core.content.ContextCompat
import java.util.Calendar
import java.util.ServiceLoader.load
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * contentProvider for steps search
 */
class DataContentProvider : ContentProvider() {

    // 每次创建实例时都向共享的 uriMatcher 注册
    init {
        // Codes 1 to 6 map each path, bare or with a trailing numeric segment, to one branch of
        // query. The matcher lives in the companion object, so every instance adds to the same
        // one.
        uriMatcher.addURI("com.health.provider.lite", "birthday", 1)
        uriMatcher.addURI("com.health.provider.lite", "birthday/#", 1)
        uriMatcher.addURI("com.health.provider.lite", "hasPermission", 2)
        uriMatcher.addURI("com.health.provider.lite", "hasPermission/#", 2)
        uriMatcher.addURI("com.health.provider.lite", "stepCount", 3)
        uriMatcher.addURI("com.health.provider.lite", "stepCount/#", 3)
        uriMatcher.addURI("com.health.provider.lite", "stepGoal", 4)
        uriMatcher.addURI("com.health.provider.lite", "stepGoal/#", 4)
        uriMatcher.addURI("com.health.provider.lite", "stepCalories", 5)
        uriMatcher.addURI("com.health.provider.lite", "stepCalories/#", 5)
        uriMatcher.addURI("com.health.provider.lite", "stepCalories/#", 5)
        uriMatcher.addURI("com.health.provider.lite", "sportIsInMotion", 6)
        uriMatcher.addURI("com.health.provider.lite", "sportIsInMotion/#", 6)
    }

    /**
     * Called on each step change. It publishes a change on stepChangeUri so that observers
     * registered there can query again, and it does nothing while context is null.
     */
    private val stepChangeListener = object : StepCallback {
        override fun onStepChanged(steps: Int, calories: Int) {
            context?.contentResolver?.notifyChange(stepChangeUri, null)
        }
    }

    companion object {
        /**
         * Every returned row uses these two columns, with the data name as key and the result as
         * value.
         */
        private val columns = arrayOf("key", "value")
        private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
        private val stepChangeUri =
            Uri.parse("content://com.health.provider.lite/stepChange")
    }

    /**
     * Writes have no effect: delete and update report 0 rows, and insert returns null.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun onCreate(): Boolean {

        // Registration is launched on Dispatchers.Default, so onCreate returns at once and the
        // callback may be added only after the first queries arrive.
        val cor = CoroutineScope(Dispatchers.Default)
        cor.launch {
            StepUtil.addStepCallBack(stepChangeListener)
        }

        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // A URI that matches none of the registered paths falls to the else branch, which returns
        // null instead of a cursor.
        val match = uriMatcher.match(uri)
        LogUtil.info("query match:" + uri)

        when (match) {
            1 -> {
                // If context is null the cursor is returned with no rows. Otherwise runBlocking
                // holds the calling thread until the stored birthday has been read.
                val cursor = MatrixCursor(columns, 1)
                context?.let {
                    runBlocking {
                        val birthday = DataStoreUtil.output(it, "key_birthday", "")
                        cursor.addRow(arrayOf("birthday", birthday))
                    }
                }
                return cursor
            }

            2 -> {
                val cursor = MatrixCursor(columns, 1)
                // Below Android Q the value is true without any check. From Q on it is the result
                // of checkSelfPermission for ACTIVITY_RECOGNITION.
                cursor.addRow(
                    arrayOf(
                        "hasPermission", if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                            context?.let {
                                ContextCompat.checkSelfPermission(
                                    it,
                                    "android.permission.ACTIVITY_RECOGNITION"
                                ) == PackageManager.PERMISSION_GRANTED
                            } ?: { false }
                        else true
                    )
                )
                return cursor
            }

            3 -> {
                // This code returns the two columns and no row.
                return MatrixCursor(columns, 1)
            }

            4 -> {
                val cursor = MatrixCursor(columns, 1)
                // Blocks until the three-circle goal is loaded, then reports its
                // stepNumberOfCompliance as the step goal.
                runBlocking {
                    GoalUtil.getThreeCircleGoal().let {
                        cursor.addRow(arrayOf("stepGoal", it.stepNumberOfCompliance))
                    }
                }

                return cursor
            }

            5 -> {
                val cursor = MatrixCursor(columns, 1)
                context?.let {
                    runBlocking {
                        val stepNum = StepUtil.getTodaySteps()
                        //查当天从0点到24点的跑步信息
                        val calendar = Calendar.getInstance()
                        // startTime is local midnight today. The end bound adds 86399999 ms, which
                        // is 24 h minus 1 ms, so the window ends at 23:59:59.999.
                        val startTime = calendar.let {
                            it.set(Calendar.HOUR_OF_DAY, 0)
                            it.set(Calendar.MINUTE, 0)
                            it.set(Calendar.SECOND, 0)
                            it.set(Calendar.MILLISECOND, 0)
                            it.timeInMillis
                        }
                        var sportStep = 0
                        var sportCalories = 0
                        // Each provider found by ServiceLoader is asked in turn, and a later
                        // non-null result overwrites an earlier one. With no providers, or only
                        // null results, the sport steps and sport calories stay 0.
                        for (sportSpi in load<ISportTodayDistSpi?>(
                            ISportTodayDistSpi::class.java,
                            javaClass.classLoader
                        )) {
                            val info = sportSpi?.getTodayStepDistCal(
                                startTime,
                                startTime + 86399999L
                            )
                            info?.let {
                                sportStep = info.first
                                sportCalories = info.third
                            }
                        }
                        LogUtil.info("original mStepNum:$stepNum  sportStep:$sportStep  sportCalories:$sportCalories")
                        //这里这种异常情况直接清空
                        if (sportStep > stepNum) {
                            sportStep = 0
                            sportCalories = 0
                        }
                        val untilTodayLastWeight =
                            UserInfoUtil.getWeightOnDate(calendar).weight
                        LogUtil.info("untilTodayLastWeight:$untilTodayLastWeight")
                        // untilTodayLastWeight 如果没有测量用户体重，这里采用默认体重60
                        val t = ((stepNum - sportStep) * 0.75f)
                        // A stored weight of exactly 0 is replaced by 60.
                        val finalWeight =
                            if (untilTodayLastWeight == 0f) 60f else untilTodayLastWeight
                        // For example, 10000 steps, 2000 sport steps, 150 sport calories and
                        // weight 0 give t = 8000 × 0.75 = 6000. Then 6000 / 1000 × 60 × 0.8214 ≈
                        // 295.7, truncated to 295, plus 150 gives 445.
                        val calories =
                            (t / 1000f * finalWeight * 0.8214f).toInt() + sportCalories
                        cursor.addRow(arrayOf("stepCalories", calories))
                    }
                }
                return cursor
            }

            6 -> {
                var sportIsInMotion = 0
                // Each provider overwrites the flag, so the last one found decides it. With no
                // providers the flag stays 0.
                for (sportSpi in load<ISportTodayDistSpi?>(ISportTodayDistSpi::class.java, javaClass.classLoader)) {
                    sportIsInMotion = if (sportSpi?.isInMotion() == true) 1 else 0
                }
                LogUtil.debug("gsa inMotion $sportIsInMotion")
                val cursor = MatrixCursor(columns, 1)
                cursor.addRow(arrayOf("sportIsInMotion", sportIsInMotion))
                return cursor
            }

            else -> {
                return null
            }
        }

    }

    /**
     * Updates are ignored and always report 0 rows.
     */
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

}
