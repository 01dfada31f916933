package com.cytaria.colorful.camera.util

import android.os.Build

object DeviceUtils {
    fun getModel(): String = Build.MODEL
}
