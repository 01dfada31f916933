package app.device.coroutine

import app.device.oaid.OaidListener
import com.talrevo.base.yok.YOkCallBack

/**
 * OaidCallbackForwarder
 * OAID 获取后的简单回调转发
 *
 * 当 OAID 获取成功时，上传 OAID 并将回调交给业务层。
 *
 * @param callback 业务层回调接口
 */
class OaidCallbackForwarder(private val callback: YOkCallBack) : OaidListener {
    override fun onOaidReceived(oaid: String) {
        // The business callback is handed to the upload, so it sees only the upload's outcome.
        uploadOaid(holder, callback, oaid)
    }
}
