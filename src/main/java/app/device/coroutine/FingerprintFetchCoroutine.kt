/*
 * Requests a fingerprint from ActiveApi, caches a non-empty one in MMKV under "fingerprint", and
 * reports the outcome to the callback.
 */
package app.device.coroutine

import app.device.api.ActiveApi
import app.device.api.ServiceFactory
import com.talrevo.base.mode.YFingerprintBean
import com.talrevo.base.yapi.YApiResult
import com.talrevo.base.yok.YOkCallBack
import com.talrevo.base.yuts.YMmkvUtils

suspend fun fingerprintFetchCoroutine(map: Map<String, Any?>, callBack: YOkCallBack) {
    try {
        val create: ActiveApi = ServiceFactory(6).create()
        val result = create.fingerprint(map) as YApiResult<YFingerprintBean>
        // Success needs both code 200 and non-null data; for example, code 200 with null data
        // takes the error branch.
        if (result.code.toInt() == 200 && result.data != null) {
            if (!result.data.fingerprint.isNullOrEmpty()) {
                YMmkvUtils.set("fingerprint", result.data.fingerprint)
            }
            callBack.success()
        } else {
            callBack.error()
        }
    } catch (ignored: Exception) {
        callBack.error()
    }
    // finish runs after either outcome, including when the request throws.
    callBack.finish()
}
