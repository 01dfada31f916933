/*
 * Adapts OaidListener to YOkCallBack by passing each received oaid and the wrapped callback to
 * handleOaid.
 */
package app.device.coroutine

import com.talrevo.base.yok.YOkCallBack
import app.device.core.oaid.OaidListener

class OaidCallbackAdapter(
    private val back: YOkCallBack
) : OaidListener {
    override fun onOaid(oaid: String) {
        handleOaid(oaid = oaid, back = back)
    }
}
