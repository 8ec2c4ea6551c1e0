package goal

import android.content.Context
import com.transsion.module.sport.R

/** The unit shown after a goal value: km for a distance goal (0), min for a time goal (1), kcal for calories (2). */
fun goalUnitText(context: Context, type: Int): String = context.getString(
    when (type) {
        0 -> R.string.sport_unit_km
        1 -> R.string.sport_unit_min
        else -> R.string.common_kcal
    }
)
