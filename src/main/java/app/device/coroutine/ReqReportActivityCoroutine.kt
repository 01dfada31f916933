/*
 * Sends the map via report on the ServiceFactory(4) service; any Exception, CancellationException
 * included, is caught and dropped.
 */
package app.device.coroutine

import app.device.core.api.ServiceFactory

suspend fun reqReportActivity(map: Map<*, *>) {
    try {
        ServiceFactory(4).create().run { report(map) }
    } catch (throwable: Exception) {
        // report failures are ignored
    }
}
