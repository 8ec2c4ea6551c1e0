/*
 * Drives a goal-setting screen. The user picks a goal kind (0, 1 or any other value) through
 * motionType. That choice rebuilds the preset goal list and resets goalValue to the kind's
 * configured default, clamped into DataWrapUtil's min..max range for the current sportMode.
 * setSportMode replaces the preset arrays and defaults that the motionType mapping reads, so it
 * needs to run before goalList is observed. loadLocalGoal restores a stored goal in the
 * background, and saveGoal writes the chosen goal as JSON through DataStoreUtil.
 */
package com.transsion.module.sport.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.utils.getString
import com.transsion.module.sport.R
import com.transsion.module.sport.data.GoalSettingEntity
import com.transsion.module.sport.repository.SportGoalSettingsRepo
import goalconfig.DataWrapUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SportGoalSettingViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * One list instance is reused by goalList: each emission clears and refills it, so observers
     * receive the same object every time.
     */
    private val entities = mutableListOf<GoalSettingEntity>()
    val motionType = MutableLiveData(0)
    val typeName = motionType.map { type ->
        when (type) {
            0 -> getString(R.string.sport_goal_distance)
            1 -> getString(R.string.sport_goal_duration)
            else -> getString(R.string.sport_goal_calorie)
        }
    }
    private var distanceGoals = floatArrayOf(3f, 5f, 10f, 15f, 21.0975f, 42.195f)
    private var durationGoals = floatArrayOf(30f, 60f, 90f)
    private var calorieGoals = floatArrayOf(150f, 300f, 500f)
    /**
     * This stays -1 until setSportMode runs. It is passed to every DataWrapUtil.getConfigGoal
     * lookup and stored in saved entities.
     */
    var sportMode = -1
        private set
    fun stepSize(): Float {
        return when (motionType.value) {
            0 -> 1f
            2 -> 50f
            else -> 10f
        }
    }

    /**
     * This is initialized after motionType, so the clamp sees type 0 with sportMode still -1; the
     * value starts at 0 pulled into that range.
     */
    val goalValue = MutableLiveData(clampGoal(0f))

    /**
     * The upper bound is applied first, then the lower one; with a range of 1..100, 0 becomes 1
     * and 150 becomes 100.
     */
    fun clampGoal(value: Float) =
        value.coerceAtMost(maxGoal()).coerceAtLeast(minGoal())

    fun maxGoal() = DataWrapUtil.getConfigGoal(motionType.value ?: 0, sportMode).max

    fun minGoal() = DataWrapUtil.getConfigGoal(motionType.value ?: 0, sportMode).min


    /**
     * These use exact float comparison, so a value only counts as a bound once it has been clamped
     * onto it.
     */
    val isMaxSelected = goalValue.map { v -> v != null && v == maxGoal() }
    val isMinSelected = goalValue.map { v -> v != null && v == minGoal() }
    /**
     * All zeros until setSportMode fills it from the config defaults; it is indexed by goal kind.
     */
    var defaultGoals = arrayOf(0f, 0f, 0f)
    /**
     * This mapping runs only while observed. It sets goalValue synchronously, so switching kinds
     * replaces the current goal with that kind's default.
     */
    val goalList = motionType.map { type ->
        entities.clear()
        val newData = when (type) {
            0 -> distanceGoals.map {
                GoalSettingEntity(0, it, sportMode)
            }

            1 -> durationGoals.map {
                GoalSettingEntity(1, it, sportMode)
            }

            else -> calorieGoals.map {
                GoalSettingEntity(2, it, sportMode)
            }
        }
        entities.addAll(newData)
        goalValue.value = clampGoal(defaultGoals[type])
        entities
    }

    fun loadLocalGoal(sportType: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            val entity = SportGoalSettingsRepo.readFromDisk(getApplication(), sportType)
            entity?.let {
                // Both posts run later on the main thread in posting order, so the type change,
                // and any goalList reset of goalValue, lands before the restored value.
                motionType.postValue(it.type)
                // clamp against the loaded type, the posted type is not applied yet
                val goal = DataWrapUtil.getConfigGoal(it.type, sportMode)
                goalValue.postValue(it.value.coerceAtMost(goal.max).coerceAtLeast(goal.min))
            }
        }
    }

    fun saveGoal() {
        val ctx = getApplication<Application>()
        // Both values are read on the caller's thread before launching. Values of zero or less are
        // not saved.
        val type = motionType.value ?: 0
        val value = goalValue.value ?: 0f
        if (value > 0f) {
            viewModelScope.launch(Dispatchers.Default) {
                val entity = GoalSettingEntity(type, value, sportMode)
                // One stored goal is kept per sportMode; for example, mode 2 writes
                // "key_set_goal_entity2".
                val pushKey = "key_set_goal_entity" + entity.sportMode
                val json = Gson().toJson(entity)
                DataStoreUtil.input(ctx, pushKey, json)
            }
        }
    }

    /**
     * JvmName keeps this function's JVM name apart from the generated setter of sportMode.
     */
    @JvmName("applySportMode")
    fun setSportMode(k: Int) {
        sportMode = k
        // Modes 1 and 2 get six distance presets and any other mode gets three; the duration and
        // calorie presets are the same in every branch.
        when (k) {
            1 -> {
                distanceGoals = floatArrayOf(3f, 5f, 10f, 15f, 21.0975f, 42.195f)
                durationGoals = floatArrayOf(30f, 60f, 90f)
                calorieGoals = floatArrayOf(150f, 300f, 500f)
            }

            2 -> {
                distanceGoals = floatArrayOf(5f, 10f, 15f, 20f, 40f, 90f)
                durationGoals = floatArrayOf(30f, 60f, 90f)
                calorieGoals = floatArrayOf(150f, 300f, 500f)
            }

            else -> {
                distanceGoals = floatArrayOf(5f, 10f, 15f)
                durationGoals = floatArrayOf(30f, 60f, 90f)
                calorieGoals = floatArrayOf(150f, 300f, 500f)
            }
        }
        // Indexes 0..2 match the goal kinds used as motionType.
        defaultGoals = arrayOf(
            DataWrapUtil.getConfigGoal(0, sportMode).defaultValue,
            DataWrapUtil.getConfigGoal(1, sportMode).defaultValue,
            DataWrapUtil.getConfigGoal(2, sportMode).defaultValue
        )
    }
}
