package com.transsion.spi.devicemanager.bean

/**
 * The watch's sales statistics record.
 */
class SalesStatisticsBean
