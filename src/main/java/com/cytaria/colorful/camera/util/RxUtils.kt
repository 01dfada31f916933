package com.cytaria.colorful.camera.util

import android.os.SystemClock
import android.view.View

object RxUtils {
    interface OnEvent {
        fun onEventClick()
    }

    /** Passes on one click and drops the clicks that follow it within a second. */
    fun doubleClick(view: View, onEvent: OnEvent) {
        var last: Long? = null
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last == null || now - last!! >= 1000) {
                last = now
                onEvent.onEventClick()
            }
        }
    }
}
