package com.talrevo.base

import android.content.Context
import android.os.Build
import android.os.Environment
import app.device.coroutine.deviceActiveCoroutine
import app.device.coroutine.reqReport
import app.device.coroutine.reqSwitch
import app.settings.prefs.store.internal.AppSettings
import com.talrevo.base.mode.YBean
import com.talrevo.base.ybuts.DeviceUtils
import com.talrevo.base.yok.YOkCallBack
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Entry of the ad and config module: config rules, reports, device activation and the Bj marker. */
object YSky {
    /** Opaque ad position ids, as the config server serves them. */
    const val XT_INTERSTITIAL = "a1f3c9"
    const val XT_FULLVIDEO = "b7e2d4"
    const val XT_NATIVE = "c5d8e1"

    private const val BJ_FILE = ".ybj"

    private val scope = CoroutineScope(Dispatchers.IO)

    /** Hands the text back unchanged: this build carries no decoder for hidden strings. */
    fun decode(text: String): String = text

    private fun device(): Map<String, Any> =
        mapOf("model" to DeviceUtils.getModel(), "sdk" to Build.VERSION.SDK_INT)

    /** Asks the config server for the rules; the callback gets success or error, then finish. */
    fun reqYFirstSerConfig(callBack: YOkCallBack, flag: Boolean) {
        scope.launch { reqSwitch(device() + ("flag" to flag), callBack) }
    }

    fun reqYReport(map: Map<String, Any>) {
        scope.launch { reqReport(device() + map) }
    }

    fun reqYReport(msg: String) = reqYReport(mapOf("msg" to msg))

    fun deviceYActive() {
        scope.launch { deviceActiveCoroutine(device()) }
    }

    fun getYIsShow(): Boolean = AppSettings.loadOnRules?.isShow == true

    fun isYTagApp(): Boolean = AppSettings.loadOnRules?.tag == true

    fun isYMarker(): Boolean = AppSettings.loadOnRules?.marker == true

    fun findXBeanByPositionId(positionId: String): YBean? =
        AppSettings.loadOnRules?.positions?.firstOrNull { it.positionId == positionId }

    private fun bjFile() = File(Environment.getExternalStorageDirectory(), BJ_FILE)

    fun isYBjFileExistx(): Boolean = bjFile().exists()

    /** Leaves the Bj marker in shared storage, naming the app that wrote it. */
    fun writeYBjFilex(context: Context) {
        try {
            bjFile().writeText(context.packageName)
        } catch (ignored: Exception) {
        }
    }
}
