package util

import android.text.format.DateFormat
import java.util.Locale

/** The device locale's numeric date pattern (year, month, day), e.g. "M/d/yyyy" or "dd.MM.yyyy". */
fun getDatePattern(): String = DateFormat.getBestDateTimePattern(Locale.getDefault(), "yyyyMMdd")
