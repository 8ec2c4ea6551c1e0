package com.transsion.module.sport.base

/** Marker for the events a sport screen's view model handles. */
interface SportEvent
