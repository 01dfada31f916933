/* Stand-in for UMeng analytics' MobclickAgent: a plain no-network stand-in with the calls the app makes. */
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    enum class PageMode { AUTO, MANUAL }

    fun setPageCollectionMode(mode: PageMode) {
    }

    fun onEvent(context: Context?, eventId: String) {
    }
}
