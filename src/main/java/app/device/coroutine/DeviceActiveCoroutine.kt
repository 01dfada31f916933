/*
 * Sends a device-activation request through an ActiveApi built by ServiceFactory(5), swallowing
 * any Exception so the caller sees no failure.
 */
package app.device.coroutine

import app.device.api.ActiveApi
import app.device.api.ServiceFactory

suspend fun deviceActiveCoroutine(map: Map<String, Any?>) {
    try {
        val create: ActiveApi = ServiceFactory(5).create()
        create.deviceActive(map)
    } catch (ignored: Exception) {
    }
}
