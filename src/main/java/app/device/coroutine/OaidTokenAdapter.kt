/*
 * Listens for an oaid and stores it with saveOaid under the given key.
 */
package app.device.coroutine

import app.device.core.oaid.OaidListener

class OaidTokenAdapter(
    private val key: String
) : OaidListener {
    override fun onOaid(oaid: String) {
        saveOaid(key, oaid)
    }
}
