/*
 * Sends the BJ request, saves the returned data into bjInfo on success, signals success or error
 * to the callback, then calls finish after either outcome.
 */
package app.device.coroutine

import app.device.api.DataBaseService
import app.device.api.ServiceFactory
import com.talrevo.base.yok.YOkCallBack
import kotlin.jvm.internal.Ref

/**
 * BJ 接口请求方法
 * @param map 请求参数
 * @param callback 回调接口，分别在成功、失败和完成时调用
 */
suspend fun reqBj(map: Ref.ObjectRef<Map<*, *>>, callback: YOkCallBack) {
    try {
        val result = ServiceFactory<DataBaseService>(5).createApi().reqBj(map.element)
        // Success needs both code 200 and non-null data.
        if (result.code == 200 && result.data != null) {
            bjInfo.saveBj(result.data!!)
            callback.success()
        } else {
            callback.error()
        }
    } catch (e: Exception) {
        callback.error()
    }
    callback.finish()
}
