/* Stand-in for JPush's JCommonService, the push SDK's service that the app subclasses: a plain service. */
package cn.jpush.android.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class JCommonService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
