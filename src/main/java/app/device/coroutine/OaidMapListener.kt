/*
 * Passes each received OAID, together with the held mutable map, to YOk.reportOaid.
 */
package app.device.coroutine

import app.device.listener.OaidListener

class OaidMapListener(private val map: MutableMap<String, Any?>) : OaidListener {
    override fun onOaidReceived(oaid: String) {
        YOk.reportOaid(map, oaid)
    }
}
