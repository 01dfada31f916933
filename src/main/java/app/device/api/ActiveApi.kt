package app.device.api

import com.talrevo.base.yapi.YApiResult
import retrofit2.http.Body
import retrofit2.http.POST

interface ActiveApi {
    @POST("active")
    suspend fun deviceActive(@Body map: Map<String, @JvmSuppressWildcards Any?>): YApiResult<Any>
}
