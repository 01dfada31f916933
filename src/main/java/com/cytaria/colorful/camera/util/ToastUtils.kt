package com.cytaria.colorful.camera.util

import android.widget.Toast
import com.cytaria.colorful.camera.App

object ToastUtils {
    fun showShort(message: String) {
        Toast.makeText(App.context, message, Toast.LENGTH_SHORT).show()
    }
}
