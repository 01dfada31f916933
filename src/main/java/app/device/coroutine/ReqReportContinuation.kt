/*
 * Sends a report request and swallows any exception, so the caller gets no result and no failure
 * signal.
 */
package app.device.coroutine

import app.device.api.DataBaseService
import app.device.api.ServiceFactory
import kotlin.jvm.internal.Ref

/**
 * 上报接口请求方法
 * @param map 请求参数
 */
suspend fun reqReport(map: Ref.ObjectRef<Map<*, *>>) {
    try {
        ServiceFactory<DataBaseService>(5).createApi()
            .reqReport(map.element)
    } catch (e: Exception) {
        // 上报失败时静默忽略
    }
}
