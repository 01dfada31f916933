/*
 * Reports activation through an ActiveApi from ServiceFactory(5), and logs a verbose message only
 * when the response code is 200.
 */
package app.device.coroutine

import android.util.Log
import app.device.api.ActiveApi
import app.device.api.ServiceFactory

suspend fun reportActiveCoroutine(map: Map<String, Any?>) {
    try {
        val create: ActiveApi = ServiceFactory(5).create()
        val result = create.reportActive(map)
        // A null result is skipped without logging, and any Exception from the call is swallowed,
        // so failures stay silent.
        result?.let {
            if (it.code.toInt() == 200) {
                Log.v("ADM:", "激活")
            }
        }
    } catch (ignored: Exception) {
    }
}
