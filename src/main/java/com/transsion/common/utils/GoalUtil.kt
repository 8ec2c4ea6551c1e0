/*
 * Keeps the user's step, weight and three-circle (steps, calories, sport duration) goals in step
 * across DataStore, the user profile, the health database, connected devices and the remote
 * service. Step and weight goals live under DataStore keys and are replaced by nonzero profile
 * targets. Three-circle goals are stored one row per day, keyed by local midnight in milliseconds.
 * getThreeCircleGoal reads today's row, else fetches remote goals under an atomic flag, else
 * builds defaults through syncGoal, and stores what it returns; setThreeCircleGoal writes the row,
 * pushes the step goal to devices, emits it and uploads it when logged in.
 */
package com.transsion.common.utils

import android.app.Application
import holder.ApplicationHolder
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.api.LoadDataUtil
import com.transsion.common.api.PalmIDUtil
import com.transsion.common.api.UserRepository
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.ThreeCircleGoalEntity
import com.transsion.common.flutter.FlutterDataUtil
import com.transsion.common.global.Contants
import com.transsion.spi.devicemanager.IDeviceManagerSpi
import kotlinx.coroutines.flow.MutableSharedFlow
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.ServiceLoader
import java.util.concurrent.atomic.AtomicBoolean

object GoalUtil {

    /**
     * Created with no replay or buffer, so emit suspends until current collectors take the value,
     * and a value emitted with no collector is dropped.
     */
    val threeCircleGoalFlow = MutableSharedFlow<ThreeCircleGoalEntity>()
    val stepGoalFlow = MutableSharedFlow<String>()
    val weightGoalFlow = MutableSharedFlow<Float>()
    val fetchInProgress = AtomicBoolean(false)

    /**
     * Starts from the stored goals (4000 steps, 60 weight if never stored) and replaces each with
     * the profile target when it parses to nonzero, storing it back; e.g. stored 4000 and
     * target_steps "8000" returns (8000, stored weight) and stores 8000.
     */
    suspend fun syncGoal(application: Application): Pair<Int, Float> {
        var goalStep = DataStoreUtil.output(application, "key_step_goal", 4000)
        var goalWeight = DataStoreUtil.output(application, "key_weight_goal", 60f)

        val userMes = UserRepository.getUser()
        LogUtil.info("userMes:$userMes")
        val targetStep = try {
            // A null user gives 0, and a string like "8000.0" makes toInt throw, which also gives
            // 0, so the stored value is kept.
            userMes?.target_steps?.toInt() ?: 0
        } catch (e: NumberFormatException) {
            LogUtil.error("syncGoal# NumberFormatException = ${e.message}")
            0
        }


        val targetWeight = try {
            userMes?.target_weight?.toFloat() ?: 0f
        } catch (e: NumberFormatException) {
            LogUtil.error("syncGoal# NumberFormatException = ${e.message}")
            0f
        }

        LogUtil.info("goalStep:$goalStep  targetStep:$targetStep")
        // Zero stands for "no profile target", so a profile target of 0 can never clear a stored
        // goal.
        if (targetStep != 0) {
            goalStep = targetStep
            DataStoreUtil.input(application, "key_step_goal", goalStep)
        }

        LogUtil.info("goalWeight:$goalWeight  targetWeight:$targetWeight")
        if (targetWeight != 0f) {
            goalWeight = targetWeight
            DataStoreUtil.input(application, "key_weight_goal", goalWeight)
        }

        return Pair(goalStep, goalWeight)
    }

    /**
     * The default here is 0f, unlike syncGoal's 60f, so 0 marks "nothing stored" and triggers the
     * profile lookup; if the profile has no usable target, 0 is returned and nothing is stored.
     */
    suspend fun getGoalWeight(application: Application) : Float {
        var goalWeight = DataStoreUtil.output(application, "key_weight_goal", 0f)
        LogUtil.info("goalWeight:$goalWeight datastore")

        if (goalWeight == 0f) {
            val userMes = UserRepository.getUser()
            val targetWeight = try {
                userMes?.target_weight?.toFloat() ?: 0f
            } catch (e: NumberFormatException) {
                LogUtil.error("getGoalWeight# NumberFormatException = ${e.message}")
                0f
            }
            if (targetWeight != 0f) {
                goalWeight = targetWeight
                DataStoreUtil.input(application, "key_weight_goal", goalWeight)
            }
            LogUtil.info("goalWeight:$goalWeight ")
        }

        return goalWeight
    }

    suspend fun setWeightGoal(application: Application, value: Float) {
        // The local write comes first, so the stored goal changes even when the remote save
        // throws.
        DataStoreUtil.input(application, "key_weight_goal", value)
        LoadDataUtil.saveWeightGoalToRemote(value)
    }

    suspend fun setThreeCircleGoal(stepGoal: Int, caloriesGoal: Int, durationGoal: Int) {
        val timeMillis = System.currentTimeMillis()
        // Truncates now to midnight in the default time zone; this value is the day key
        // getThreeCircleGoal looks up, so both must truncate the same way.
        val c = Calendar.getInstance().apply {
            time = Date(timeMillis)
            set(Calendar.HOUR_OF_DAY, 0) // Set the time to 0:00
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time.time

        val threeCircleGoalEntity = ThreeCircleGoalEntity(
            nowDay = c,
            stepNumberOfCompliance = stepGoal,
            caloriesGoal = caloriesGoal,
            sportDurationGoal = durationGoal,
        )

        LogUtil.info("GoalUtil#setThreeCircleGoal() threeCircleGoalEntity: $threeCircleGoalEntity")
        HealthDataBase.getInstance().getThreeCircleDao().insert(threeCircleGoalEntity)
        // Every registered IDeviceManagerSpi with a non-null connectedDevice gets the step goal;
        // calories and duration are not sent to devices.
        val deviceServiceProviders = ServiceLoader.load(
            IDeviceManagerSpi::class.java, GoalUtil::class.java.classLoader
        ).toList()
        deviceServiceProviders.forEach {
            it.connectedDevice?.sendStepGoal(stepGoal)
        }
        // TODO: kolun chanle setStepGoal
        KolunDataChanelUtil.logLiteOsUnsupported()
        LogUtil.warn("KolunDataChanelUtil, setThreeCircleGoal() no support kolun")

        threeCircleGoalFlow.emit(threeCircleGoalEntity)
        // Without a Palm login the goal stays local only.
        if (PalmIDUtil.isPalmLoggedIn()) {
            LoadDataUtil.saveThreeCircleGoalToRemote(
                Target_Steps = stepGoal,
                Target_Calories = caloriesGoal,
                Target_Duration = durationGoal,
            )
        }
        // Publishes today's three-circle data, recomputed after the new row is written.
        BloodOxygenFlows.flow.emit(FlutterDataUtil.queryThreeCircleData2(System.currentTimeMillis()))

    }

    /**
     * The listener is called only when a value comes from the remote fetch or the default
     * fallback, not when a stored row is found.
     */
    suspend fun getThreeCircleGoal(
        timeMillis: Long = System.currentTimeMillis(),
        remoteStepGoalListener: (suspend (ThreeCircleGoalEntity) -> Unit)? = null,
    ): ThreeCircleGoalEntity {
        LogUtil.info("GoalUtil#getThreeCircleGoal")
        val c = Calendar.getInstance().apply {
            time = Date(timeMillis)
            set(Calendar.HOUR_OF_DAY, 0) // Set the time to 0:00
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time.time

        val nowDayYYYYMMDD =
            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c)
        // When the first lookup misses, a findById result is stamped with today's midnight and
        // inserted as the row for c.
        var threeCircleTarget = HealthDataBase.getInstance().getThreeCircleDao().findByIdForUpdate(c)
        if (threeCircleTarget == null) {
            threeCircleTarget = HealthDataBase.getInstance().getThreeCircleDao().findById(c)
            LogUtil.info("GoalUtil#getRemoteStepGoal, from native, has data, threeCircleTarget :$threeCircleTarget")
            threeCircleTarget?.nowDay = c
            threeCircleTarget?.let { HealthDataBase.getInstance().getThreeCircleDao().insert(it) }
        }
        //是否去远端获取目标值.
        if (threeCircleTarget == null && PalmIDUtil.isPalmLoggedIn() && isRemoteFetching.compareAndSet(false, true)) {
            kotlin.runCatching {
                val time = Contants.mDateFormat.format(Date())
                val stepGoalsData = UserRepository.getRemoteStepGoal(time)
                val targets = ArrayList<ThreeCircleGoalEntity>()
                stepGoalsData?.forEach {
                    // Empty fields fall back to 4000/300/30; values are parsed as Float then
                    // truncated, so "8000.5" gives 8000, while a nonnumeric string throws, which
                    // aborts the whole loop and the batch insert, caught by onFailure.
                    val stepGoal = if(it.stepNumberOfCompliance.isNullOrEmpty()) 4000 else it.stepNumberOfCompliance.toFloat().toInt()
                    val caloriesGoal =  if(it.targetCalories.isNullOrEmpty()) 300 else it.targetCalories.toFloat().toInt()
                    val durationGoal = if(it.targetSportDuration.isNullOrEmpty()) 30 else it.targetSportDuration.toFloat().toInt()
                    LogUtil.info("GoalUtil#getRemoteStepGoal#forEach, stepGoal: $stepGoal, caloriesGoal: $caloriesGoal, durationGoal: $durationGoal")
                    // Today's entry reuses c; other dates parse to their own local midnight, and a
                    // null or unparseable date skips the entry.
                    val day = if (it.nowDay == nowDayYYYYMMDD) c else SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        .parse(it.nowDay ?: "", ParsePosition(0))?.time ?: return@forEach
                    val target = ThreeCircleGoalEntity(
                        nowDay = day,
                        stepNumberOfCompliance = if (stepGoal > 0) stepGoal else 4000,
                        caloriesGoal = if (caloriesGoal > 0) caloriesGoal else 300,
                        sportDurationGoal = if (durationGoal > 0) durationGoal else 30,
                    )
                    targets.add(target)
                    // Each entry is keyed to the midnight of its own date, and only the one dated
                    // today becomes the result and is passed to the listener.
                    if (it.nowDay == nowDayYYYYMMDD) {
                        threeCircleTarget = target
                        remoteStepGoalListener?.invoke(target)
                    }
                }
                // All parsed days are written in one batch after the loop, including past ones.
                HealthDataBase.getInstance().getThreeCircleDao().insertIfAbsent(targets)
                LogUtil.info("GoalUtil#getRemoteStepGoal, from cloud, threeCircleTarget :$threeCircleTarget")
            }.onFailure {
                LogUtil.warn("GoalUtil#getRemoteStepGoal#catch, e: ${it.message}")
            }
            isRemoteFetching.set(false)
        }
        if (threeCircleTarget != null) {
            return threeCircleTarget!!
        }
        // Fallback when neither the database nor the remote fetch gave a goal: steps come from
        // syncGoal (profile, stored value or 4000), calories and duration are fixed at 300 and 30.
        val syncGoal = syncGoal(ApplicationHolder.sApplication)

        threeCircleTarget = ThreeCircleGoalEntity(
            nowDay = c,
            stepNumberOfCompliance = syncGoal.first,
            caloriesGoal = 300,
            sportDurationGoal = 30,
        )
        LogUtil.info("GoalUtil#getRemoteStepGoal, from native, no data, threeCircleTarget :$threeCircleTarget")
        remoteStepGoalListener?.invoke(threeCircleTarget!!)
        // Stored so the next call for this day finds a row.
        HealthDataBase.getInstance().getThreeCircleDao().insert(threeCircleTarget!!)
        return threeCircleTarget!!
    }


    // Only one remote goal fetch at a time; fetchInProgress is the goal animation's flag.
    private val isRemoteFetching = AtomicBoolean(false)
}
