package com.cytaria.colorful.camera.util

import android.content.Context
import android.view.View

object StatusBarUtil {
    /** Adds the status bar's height to the view's top padding. */
    fun setPaddingSmart(context: Context, view: View) {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }
}
