/*
 * Keeps the user's profile and health data in step between local storage and the server. Gender,
 * height and birthday are each stored in DataStoreUtil with a matching "key_change_*" flag. The
 * save*ToRemote methods can raise that flag, push the value, and clear the flag only after the
 * remote steps succeed, so uploadLocalData can later retry any field whose flag is still set.
 * Weight, weight goal, three-circle goals and hourly phone steps are packed into maps or beans and
 * handed to CloudUploadRequest with callbacks that only log. clearData restores profile defaults
 * and then calls every CleanDataSpi and WholePlanInterface provider found by ServiceLoader.
 */
package com.transsion.common.api

import android.app.Application
import kotlin.collections.listOf as arrayToList
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.bean.Record
import com.transsion.common.bean.StepRemoteBean
import com.transsion.common.bean.WeightRemoteBean
import com.transsion.common.db.HealthDataBase
import com.transsion.common.global.Contants
import com.transsion.common.utils.CloudUploadRequest
import com.transsion.common.utils.GoalUtil
import com.transsion.common.utils.HealthCalculator
import com.transsion.common.utils.LogUtil
import com.transsion.spi.common.CleanDataSpi
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.ServiceLoader
import java.util.TreeMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import plan.WholePlanInterface

object LoadDataUtil {

    // 重置本地用户资料，并通知各模块清理数据
    suspend fun clearData(application: Application) {
        // These defaults match the fallbacks uploadLocalData reads (gender 0, height 170, empty
        // birthday). Resetting every change flag to false means nothing cleared here is uploaded
        // later.
        DataStoreUtil.input(application, "key_gender", 0)
        DataStoreUtil.input(application, "key_change_gender", false)
        DataStoreUtil.input(application, "key_height", 170)
        DataStoreUtil.input(application, "key_change_height", false)
        DataStoreUtil.input(application, "key_birthday", "")
        DataStoreUtil.input(application, "key_change_birthday", false)
        DataStoreUtil.input(application, "key_weight_goal", 0f)
        // Providers are found through this object's classloader and called one by one. An
        // exception from any clean() leaves the loop and skips the plan clearing below.
        val serviceLoader =
            ServiceLoader.load(CleanDataSpi::class.java, LoadDataUtil::class.java.classLoader)
        for (cleanDataSpi in serviceLoader) {
            cleanDataSpi.clean()
        }

        // Plan data is cleared only after every CleanDataSpi provider has run.
        val serviceLoader1 =
            ServiceLoader.load(WholePlanInterface::class.java, LoadDataUtil::class.java.classLoader)
        for (cleanDataSpi in serviceLoader1) {
            cleanDataSpi.clearPlanData()
        }
    }

    /**
     * 上传用户的最新体重
     * @param   weight 用户输入的体重
     */
    suspend fun saveWeightToRemote(weight: Float) {
        val params = TreeMap<String, Any>()
        params["openid"] = UserRepository.getOpenIdSync()
        // The weight goes in the second constructor slot, with today's date formatted by
        // Contants.mWeightDateFormat.
        val weightRecords = WeightRemoteBean(Contants.mWeightDateFormat.format(Date()), weight)
        // arrayToList is an import alias for listOf, so this is a one-element list.
        params["weightRecords"] = arrayToList(weightRecords)
        LogUtil.info("data#weight upload start")
        val request = CloudUploadRequest("user/ins/info")
        request.prepareBody(params)
        // Both callbacks only log, and nothing in this method retries a failed upload. They are
        // set before insertAndUpload is called.
        request.onSuccess = { str ->
            LogUtil.info("success:$str")
        }
        request.onFailure = { e ->
            LogUtil.info("failure:$e")
        }
        request.insertAndUpload()
    }

    /**
     * 上传用户的目标体重
     * @param   weight 用户输入的目标体重
     */
    suspend fun saveWeightGoalToRemote(weight: Float) {
        val openId = UserRepository.getOpenIdSync()
        // Passing null in the weight slot and the goal in the third slot separates this record
        // from the one built in saveWeightToRemote.
        val weightRecords = WeightRemoteBean(Contants.mWeightDateFormat.format(Date()), null, weight)
        val params = TreeMap<String, Any>()
        params["openid"] = openId
        params["weightRecords"] = arrayToList(weightRecords)
        LogUtil.info("data#weight upload start")
        val request = CloudUploadRequest("user/ins/info")
        request.prepareBody(params)
        request.onSuccess = { str ->
            LogUtil.info("success:$str")
        }
        request.onFailure = { e ->
            LogUtil.info("failure:$e")
        }
        request.insertAndUpload()
    }

    /**
     * 上传用户当天的 3 环 目标
     * @param  stepNumberOfCompliance 活动步数目标
     * @param  targetCalories 活动消耗目标
     * @param  targetSportDuration 活动时间目标
     */
    suspend fun saveThreeCircleGoalToRemote(
        Target_Steps: Int,
        Target_Calories: Int,
        Target_Duration: Int
    ) {

        LogUtil.info("data#weight upload start")
        val params = TreeMap<String, Any>()
        val time = System.currentTimeMillis()
        // Locale.US keeps the yyyy-MM-dd digits in ASCII whatever the device locale is.
        val fm = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val nowDay = fm.format(time)
        params["nowDay"] = nowDay
        // The Target_* parameters are sent under the server keys stepNumberOfCompliance,
        // targetCalories and targetSportDuration.
        params["stepNumberOfCompliance"] = Target_Steps
        params["targetCalories"] = Target_Calories
        params["targetSportDuration"] = Target_Duration
        // This request is identified by a generated sign instead of the openid used by the weight
        // uploads.
        params["sign"] = UserRepository.generateSign()

        val request = CloudUploadRequest("sports/upload/user/base/data")
        request.prepareBody(params)
        request.onSuccess = { str ->
            LogUtil.info("success:$str")
        }
        request.onFailure = { e ->
            LogUtil.info("failure:$e")
        }
        request.insertAndUpload()
    }

    suspend fun savePhoneStepToRemote(date: String) {
        LogUtil.info("savePhoneStepToRemote date:$date")
        // startTime is the millisecond value HealthCalculator gives for hour 0 of date. 82800000
        // ms is 23 × 3,600,000, so the window ends at 23:00 of that day.
        val startTime: Long = HealthCalculator.toTimeMillis(0, date)
        // 查询当天起始时间后 23 小时内的步数
        val endTime = startTime + 82800000
        val tempInfoEntityList =
            HealthDataBase.getInstance().getWatchTempDao().getStepsBetween(startTime, endTime) ?: return
        if (tempInfoEntityList.isEmpty()) return
        // Each stored entity becomes one Record made of its hour and its step count.
        val timeStepList = tempInfoEntityList.map {
            Record(it.hour, it.step)
        } as MutableList<Record>
        LogUtil.info("recordList:$timeStepList")
        val request = CloudUploadRequest("sports/upload/user/step/count")
        // The step target comes from the current three-circle goal, whatever date is being
        // uploaded.
        val stepTarget = GoalUtil.getThreeCircleGoal().stepNumberOfCompliance
        val remoteBean = StepRemoteBean(
            date,
            stepTarget,
            timeStepList,
            UserRepository.generateSign()
        )
        request.prepareBody(remoteBean)
        request.onSuccess = { str ->
            LogUtil.info("success:$str")
        }
        request.onFailure = { e ->
            LogUtil.info("failure:$e")
        }
        // Unlike the other uploads, this one goes through requestRandomDelay instead of
        // insertAndUpload.
        request.requestRandomDelay()

    }

    // 将本地修改过但未同步的性别、身高、生日上传
    suspend fun uploadLocalData(application: Application) {
        // One IO scope is shared by the gender and birthday calls. The height path takes no scope.
        val scope = CoroutineScope(Dispatchers.IO)
        // Each field is checked on its own. saveChange is false here, so a flag is never raised
        // again and is cleared only on success.
        val changeGender = DataStoreUtil.output(application, "key_change_gender", false)
        if (changeGender) {
            val gender = DataStoreUtil.output(application, "key_gender", 0)
            saveGenderToRemote(scope, application, gender, false)
        }
        val changeHeight = DataStoreUtil.output(application, "key_change_height", false)
        if (changeHeight) {
            val height = DataStoreUtil.output(application, "key_height", 170)
            saveHeightToRemote(application, height, false)
        }
        val changeBirthday = DataStoreUtil.output(application, "key_change_birthday", false)
        if (changeBirthday) {
            val birthday = DataStoreUtil.output(application, "key_birthday", "")
            saveBirthdayToRemote(scope, application, birthday, false)
        }
    }

    suspend fun saveHeightToRemote(application: Application, height: Int, saveChange: Boolean) {
        if (saveChange) {
            DataStoreUtil.input(application, "key_change_height", true)
        }
        // Only the fourth argument, the height as a string, is given. The others are null.
        val sync = UserRepository.setUser(null, null, null, height.toString(), null, null)
        LogUtil.info("set user result:$sync")
        // On failure the change flag stays true, so the next uploadLocalData tries again.
        if (!sync) {
            return
        }
        DataStoreUtil.input(application, "key_change_height", false)
    }

    suspend fun saveGenderToRemote(scope: CoroutineScope, application: Application, gender: Int,
                                   saveChange: Boolean) {
        // The flag is raised before any remote step. If a later step fails or returns early,
        // uploadLocalData still finds it.
        if (saveChange) {
            DataStoreUtil.input(application, "key_change_gender", true)
        }
        // The method goes on only when setGender returns PalmIDUtil.statusRefreshed and syncInfo
        // then returns true. Only then is the flag cleared.
        val setGender: Int = PalmIDUtil.setGender(scope, gender)
        if (setGender != PalmIDUtil.statusRefreshed) return
        val sync: Boolean = UserRepository.syncInfo()
        LogUtil.info("sysc result:$sync")
        if (!sync) return
        DataStoreUtil.input(application, "key_change_gender", false)
    }

    suspend fun saveBirthdayToRemote(scope: CoroutineScope, application: Application, birthday: String,
                                     saveChange: Boolean) {
        LogUtil.info("saveBirthdayToRemote:birthday:$birthday saveChange:$saveChange")
        if (saveChange) {
            DataStoreUtil.input(application, "key_change_birthday", true)
        }
        // The argument order differs from setGender: birthday comes first, scope second. The same
        // statusRefreshed-then-syncInfo chain decides whether the flag is cleared.
        val setABirthday: Int = PalmIDUtil.setBirthday(birthday, scope)
        if (setABirthday != PalmIDUtil.statusRefreshed) return
        val syncInfo: Boolean = UserRepository.syncInfo()
        LogUtil.info("sysc result:$syncInfo")
        if (!syncInfo) return
        DataStoreUtil.input(application, "key_change_birthday", false)
    }
}
