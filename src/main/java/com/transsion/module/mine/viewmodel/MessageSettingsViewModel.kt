/*
 * Backs a reminder settings screen whose switches are persisted through DataStoreUtil. On
 * construction it marks the channel as not connected and reads four stored switches on the IO
 * dispatcher, each defaulting to true when unset. After those four values it posts initLoaded.
 * Each update method writes its own key on IO. The goal and today reminders also post
 * remindChanged, and the step-notification switch drives HealthNotifyManager. onSwitchChanged
 * routes a source id from the bound screen to the matching update method.
 */
package com.transsion.module.mine.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.step.HealthNotifyManager
import com.transsion.common.utils.KolunDataChanelUtil
import com.transsion.common.utils.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MessageSettingsViewModel(application: Application) : AndroidViewModel(application) {

    val stepGoalRemindSwitch = MutableLiveData<Boolean>()
    val todayRemindSwitch = MutableLiveData<Boolean>()
    val threeCircleRemindSwitch = MutableLiveData<Boolean>()
    val initLoaded = MutableLiveData<Boolean>()
    val chanelConnected = MutableLiveData<Boolean>()
    /**
     * Starts at false, whereas the other switches hold no value until the stored values are
     * posted.
     */
    val stepNotificationSwitch = MutableLiveData<Boolean>(false)

    init {
        KolunDataChanelUtil.logLiteOsUnsupported()
        chanelConnected.postValue(false)
        viewModelScope.launch(Dispatchers.IO) {
            stepGoalRemindSwitch.postValue(DataStoreUtil.output(getApplication(), "key_step_goal_remind_switch", true))
            todayRemindSwitch.postValue(DataStoreUtil.output(getApplication(), "key_step_today_remind_switch", true))
            threeCircleRemindSwitch.postValue(DataStoreUtil.output(getApplication(), "key_three_circle_remind_switch", true))
            stepNotificationSwitch.postValue(DataStoreUtil.output(getApplication(), "key_show_step_notification", true))
            // Posted after the four switch values from the same coroutine, so observers of
            // initLoaded find those values already applied.
            initLoaded.postValue(true)
        }
    }

    /**
     * Carries the new state after a goal or today reminder is saved; the three-circle and
     * step-notification updates post nothing here.
     */
    val remindChanged = MutableLiveData<Boolean>()

    fun updateGoalRemind(isUse: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            DataStoreUtil.input(getApplication(), "key_step_goal_remind_switch", isUse)
            remindChanged.postValue(isUse)
        }
    }

    fun updateStepNotification(isUse: Boolean) {
        LogUtil.info("updateStepNotification, isUse: $isUse")
        viewModelScope.launch(Dispatchers.IO) {
            DataStoreUtil.input(getApplication(), "key_show_step_notification", isUse)
            // Only enabling waits 300 ms after the write before calling the notify manager;
            // disabling calls it at once.
            if (isUse) delay(300)
            // Passes the inverse of the switch: true when the step notification was turned off.
            HealthNotifyManager.notifySwitchPermanentNotify(!isUse)
        }
    }

    /** The reminder switch of the screen: the step-goal reminder. */
    fun updateRemind(isUse: Boolean) = updateGoalRemind(isUse)

    fun updateTodayRemind(isUse: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            DataStoreUtil.input(getApplication(), "key_step_today_remind_switch", isUse)
            remindChanged.postValue(isUse)
        }
    }

    /** A switch of the bound screen changed: 1 step-goal, 2 today, 3 three-circle reminder. */
    fun onSwitchChanged(isChecked: Boolean, sourceId: Int) {
        // Any id other than 1 or 2, such as 0 or 4, falls through to the three-circle reminder.
        when (sourceId) {
            1 -> updateGoalRemind(isChecked)
            2 -> updateTodayRemind(isChecked)
            else -> updateThreeCircleRemind(isChecked)
        }
    }

    fun updateThreeCircleRemind(isUse: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            DataStoreUtil.input(getApplication(), "key_three_circle_remind_switch", isUse)
        }
    }
}
