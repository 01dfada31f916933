package com.cytaria.colorful.camera.util

import java.util.Calendar
import java.util.Date

object DateUtil {
    /** True when the date falls on today's calendar day. */
    fun isToday(date: Date): Boolean {
        val day = Calendar.getInstance().apply { time = date }
        val now = Calendar.getInstance()
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
            day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
    }
}
