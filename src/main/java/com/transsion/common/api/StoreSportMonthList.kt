package com.transsion.common.api

import com.transsion.common.bean.SportMonthList
import kotlin.jvm.internal.Ref

/**
 * Stores monthly data from the server response.
 *
 * Converts the map into a SportMonthList entity if the map is not null and stores it into the
 * provided reference object.
 */
internal suspend fun storeSportMonthList(
    map: Map<String, List<Int>>?,
    entity: Ref.ObjectRef<SportMonthList?>
) {
    // A null map keeps the previous entity, unlike storeUserInfo, which overwrites with null.
    map?.let {
        entity.element = SportMonthList(it)
    }
}
