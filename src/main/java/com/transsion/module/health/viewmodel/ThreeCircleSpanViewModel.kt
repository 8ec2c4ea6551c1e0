/*
 * Holds span-styled text for the three-circle screen, along with a guide count and hint text.
 * getSpannableString2 joins a value and a total as "value /total". It then enlarges and whitens
 * the value part, and on Android P and later also gives it the DIN medium typeface.
 */
package com.transsion.module.health.viewmodel

import android.app.Application
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.transsion.common.db.entity.ThreeCircleEntity
import com.transsion.common.utils.LogUtil
import com.transsion.module.health.R

import androidx.core.content.res.ResourcesCompat

class ThreeCircleSpanViewModel(application: Application) :
    AndroidViewModel(application) {

    var threeCircleEntity: ThreeCircleEntity? = null

    val goalSpan = MutableLiveData<SpannableString>()
    val stepSpan = MutableLiveData<SpannableString>()
    val calorieSpan = MutableLiveData<SpannableString>()

    /**
     * TypefaceSpan with a Typeface object needs API 28, so older devices get null and keep the
     * default font. A font that fails to load also yields null.
     */
    private val dinSpan: TypefaceSpan? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val din = ResourcesCompat.getFont(application, R.font.din_medium)
            ?.let { TypefaceSpan(it) }
        // The regular-weight span is built but not kept
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            ResourcesCompat.getFont(application, R.font.din_regular)?.let { TypefaceSpan(it) }
        din
    } else {
        null
    }

    var hintText = ""
    val guideCount = MutableLiveData<Int>()

    fun getSpannableString2(
        string1: String,
        string2: String,
    ): SpannableString {
        // For example, "8000" and "10000" give "8000 /10000", and the spans cover indices 0 to 4
        // (the "8000").
        val concat = string1 + " /" + string2
        val span = SpannableString(concat)
        var index1 = concat.indexOf(string1)
        if (index1 < 0)
            index1 = 0
        val index2 = index1 + string1.length
        span.setSpan(RelativeSizeSpan(1.5f), index1, index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(
            ForegroundColorSpan(getApplication<Application>()
            .getColor(R.color.white)), index1, index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Skipped when dinSpan is null, so only size and colour apply there.
        dinSpan?.run { span.setSpan(this, index1, index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }

        LogUtil.debug("AnimationViewModel#getSpannableString() spannableString: $span")
        return span
    }
}
