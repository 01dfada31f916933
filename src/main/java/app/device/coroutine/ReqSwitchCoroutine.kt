/*
 * Requests switch rules with the map, saves returned data through AppSettings.setLoadOnRules on
 * success, and reports the outcome to the optional callback.
 */
package app.device.coroutine

import com.talrevo.base.yok.YOkCallBack
import app.device.core.api.ServiceFactory
import app.settings.prefs.store.internal.AppSettings

suspend fun reqSwitch(map: Map<*, *>, callback: YOkCallBack?) {
    try {
        val apiResult = ServiceFactory(2).create().run { reqSwitch(map) }
        // Only code 200 with non-null data counts as success; otherwise error is called and stored
        // rules stay unchanged.
        if (apiResult.code == 200 && apiResult.data != null) {
            AppSettings.setLoadOnRules(apiResult.data)
            callback?.success()
        } else {
            callback?.error()
        }
    } catch (throwable: Exception) {
        callback?.error()
    }
    // Runs after success or error, whether the request returned or threw an Exception.
    callback?.finish()
}
