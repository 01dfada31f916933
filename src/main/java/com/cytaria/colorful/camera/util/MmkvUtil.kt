package com.cytaria.colorful.camera.util

import android.content.Context
import android.content.SharedPreferences
import com.cytaria.colorful.camera.App

/** Key-value store of the app; MMKV's API over SharedPreferences (MMKV's native part cannot load on the JVM). */
object MmkvUtil {
    private val prefs: SharedPreferences
        get() = App.context.getSharedPreferences("mmkv", Context.MODE_PRIVATE)

    fun set(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun getLong(key: String): Long = prefs.getLong(key, 0L)

    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    fun getString(key: String): String = prefs.getString(key, null) ?: ""
}
