package com.talrevo.base.yuts

import android.content.Context
import android.content.SharedPreferences

/** Key-value store of the ad and config module, kept apart from the app's own store. */
object YMmkvUtils {
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.getSharedPreferences("ymmkv", Context.MODE_PRIVATE)
    }

    fun set(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    fun getInt(key: String, default: Int): Int = prefs.getInt(key, default)
}
