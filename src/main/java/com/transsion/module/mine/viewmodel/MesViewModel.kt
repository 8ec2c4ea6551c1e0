/*
 * loadData blocks on the IO dispatcher to read the stored gender, height, weight and birthday into
 * plain fields, then show formats them into the four text LiveData rows. Each update method first
 * sets its field; save then writes the local store on IO, re-posts every row and only afterwards
 * pushes the change to the remote account. Weight has no remote step.
 */
package com.transsion.module.mine.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.api.LoadDataUtil
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.WeightEntity
import com.transsion.common.global.Contants
import com.transsion.common.utils.UserInfoUtil
import com.transsion.module.mine.R
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The personal information: gender (0 unset, 1 male, 2 female), height in cm, weight in kg with
 * one decimal and birthday ("yyyy-MM-dd"), kept in the data store (weight in the weight table).
 */
class MesViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField val sex = MutableLiveData<String>()
    @JvmField val mass = MutableLiveData<String>()
    @JvmField val heightText = MutableLiveData<String>()
    @JvmField val birthday = MutableLiveData<String>()
    /**
     * This is the same LiveData object as sex, not a copy.
     */
    val genderText: MutableLiveData<String> get() = sex

    var gender = 0
    var height = "170"
    var weight = "60"
    var weightDecimal = "0"
    var calendar: Calendar = Calendar.getInstance()
    /**
     * Fixed when the model is made; with no stored birthday, the calendar starts at baseYear minus
     * 25.
     */
    val baseYear: Int = Calendar.getInstance().get(Calendar.YEAR)

    /** Reads the stored values into the rows; blocks, so the dialogs see them at once. */
    fun loadData() = runBlocking(Dispatchers.IO) {
        val app = getApplication<Application>()
        gender = DataStoreUtil.output(app, "key_gender", 0)
        height = DataStoreUtil.output(app, "key_height", 170).toString()
        val kg = UserInfoUtil.getWeightOnDate(Calendar.getInstance()).weight
        // Rounds to tenths, then splits: 62.46 kg gives 625, so weight is "62" and weightDecimal
        // is "5".
        val tenths = Math.round(kg * 10)
        weight = (tenths / 10).toString()
        weightDecimal = (tenths % 10).toString()
        val date = DataStoreUtil.output(app, "key_birthday", "")
        calendar = Calendar.getInstance().apply {
            // A failed parse is caught and leaves the current time; an empty string moves only the
            // year, leaving month and day at today.
            if (date.isNotEmpty()) runCatching { time = Contants.mDateFormat.parse(date)!! }
            else set(Calendar.YEAR, baseYear - 25)
        }
        show(date)
    }

    private fun show(date: String) {
        val app = getApplication<Application>()
        // Any gender code other than 1 or 2 shows an empty row.
        sex.postValue(
            when (gender) {
                1 -> app.getString(R.string.mine_male)
                2 -> app.getString(R.string.mine_female)
                else -> ""
            }
        )
        heightText.postValue(height + app.getString(R.string.common_cm))
        mass.postValue("$weight.$weightDecimal" + app.getString(R.string.mine_kg))
        birthday.postValue(date)
    }

    fun updateGender(code: Int) {
        gender = code
        save({ DataStoreUtil.input(it, "key_gender", code) }) { LoadDataUtil.saveGenderToRemote(viewModelScope, it, code, true) }
    }

    fun updateHeight(value: String) {
        height = value
        // value must be integer text, since both the store and the remote get value.toInt().
        save({ DataStoreUtil.input(it, "key_height", value.toInt()) }) { LoadDataUtil.saveHeightToRemote(it, value.toInt(), true) }
    }

    fun updateWeight(value: String, decimal: String) {
        weight = value
        weightDecimal = decimal
        save({
            // The time is cut to whole seconds, so 12345678 ms becomes 12345000; "62" and "5" join
            // to 62.5f.
            HealthDataBase.getInstance().getCityDao().insertWeight(
                WeightEntity(time = System.currentTimeMillis() / 1000 * 1000, weight = "$value.$decimal".toFloat())
            )
        })
    }

    /** Stores the picked birthday ("yyyy-MM-dd"); an empty pick keeps the old one. */
    fun saveSelectTime(date: String) {
        if (date.isEmpty()) return
        // An unparsable date leaves the calendar as it was, yet the text is still stored and sent.
        runCatching { calendar.time = Contants.mDateFormat.parse(date)!! }
        save({ DataStoreUtil.input(it, "key_birthday", date) }) { LoadDataUtil.saveBirthdayToRemote(viewModelScope, it, date, true) }
    }

    /** Stores and shows the edit, then sends it on to the account (pending until the server takes it). */
    private fun save(block: suspend (Application) -> Unit, remote: suspend (Application) -> Unit = {}) {
        viewModelScope.launch(Dispatchers.IO) {
            block(getApplication())
            // Reads the birthday back from the store, since show takes it as text rather than from
            // calendar.
            show(DataStoreUtil.output(getApplication(), "key_birthday", ""))
            remote(getApplication())
        }
    }
}
