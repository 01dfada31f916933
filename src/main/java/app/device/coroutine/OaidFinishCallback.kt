package app.device.coroutine

import app.device.oaid.OaidListener
import com.talrevo.base.yok.YOkCallBack

/**
 * OaidFinishCallback
 * OAID 获取后的完整回调
 *
 * 当 OAID 获取成功时执行完整流程：
 * 1. 上传 OAID
 * 2. 同步 OAID
 * 3. 按需执行 processAllDSum
 * 4. 调用业务层完成回调
 *
 * @param checkAgreement 是否需要检查用户协议状态
 * @param callback 业务层回调接口
 */
class OaidFinishCallback(
    private val checkAgreement: Boolean,
    private val callback: YOkCallBack
) : OaidListener {
    override fun onOaidReceived(oaid: String) {
        // 1. 上传 OAID
        uploadOaid(holder, object : YOkCallBack() {
            // error() does nothing, so sync and the business callback start only from finish().
            override fun error() {
                // Ignore upload error
            }

            override fun finish() {
                // 2. 同步 OAID
                syncOaid(holder, object : YOkCallBack() {
                    // callback.finish() is reached only when sync reports finish.
                    override fun finish() {
                        // 3. 需要检查且协议已完成时执行
                        if (checkAgreement && AppSettings.HOLDER.isAgreementComplete()) {
                            processAllDSum(holder)
                        }
                        // 4. 通知业务层完成
                        callback.finish()
                    }
                })
            }
        }, oaid)
    }
}
