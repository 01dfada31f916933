/* Stand-in for UMeng's UMConfigure: a plain no-network stand-in that only remembers that it was set up. */
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    var initialized = false

    fun preInit(context: Context, appKey: String, channel: String) {
    }

    fun init(context: Context, appKey: String, channel: String, deviceType: Int, pushSecret: String) {
        initialized = true
    }

    fun setProcessEvent(enable: Boolean) {
    }
}
