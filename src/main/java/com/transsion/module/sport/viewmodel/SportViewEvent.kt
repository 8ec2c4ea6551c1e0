/*
 * Defines the events the sport screens send: data classes carry a tab position, motion type or
 * month section, and the objects are argument-free singletons.
 */
package com.transsion.module.sport.viewmodel

import com.transsion.module.sport.base.SportEvent
import com.transsion.module.sport.view.adapter.MonthSectionItem

open class SportViewEvent : SportEvent {
    data class TypeSelect(val clickTitlePos: Int) : SportViewEvent()
    data class LoadData(val motionType: Int) : SportViewEvent()
    object Refresh : SportViewEvent()
    object Clear : SportViewEvent()
    object ActionClick : SportViewEvent()
    class ShowData(val data: MonthSectionItem) : SportViewEvent()
}
