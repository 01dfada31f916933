/* Stand-in for Pangle's TTAdSdk: a plain no-network stand-in whose init succeeds at once. */
package com.bytedance.sdk.openadsdk

import android.content.Context

object TTAdSdk {
    interface InitCallback {
        fun success()
        fun fail(code: Int, msg: String)
    }

    var config: TTAdConfig? = null
        private set

    fun init(context: Context, config: TTAdConfig, callback: InitCallback) {
        this.config = config
        callback.success()
    }
}
