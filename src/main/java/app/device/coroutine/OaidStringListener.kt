/*
 * Passes each received OAID to YOk.saveOaid along with the key given at construction.
 */
package app.device.coroutine

import app.device.listener.OaidListener

class OaidStringListener(private val oaidKey: String) : OaidListener {
    override fun onOaidReceived(oaid: String) {
        YOk.saveOaid(oaidKey, oaid)
    }
}
