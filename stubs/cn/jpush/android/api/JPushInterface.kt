/* Stand-in for JPush's JPushInterface: a plain no-network stand-in that only remembers that it was set up. */
package cn.jpush.android.api

import android.content.Context

object JPushInterface {
    var initialized = false

    fun init(context: Context) {
        initialized = true
    }
}
