package app.device.core.api

import com.talrevo.base.mode.YSwitchBean
import com.talrevo.base.yapi.YApiResult
import retrofit2.http.Body
import retrofit2.http.POST

/** The config server's report and switch (rules) calls; a body is a map, sent as JSON. */
interface DataApi {
    @POST("report")
    suspend fun report(@Body map: Any): YApiResult<Any>

    @POST("switch")
    suspend fun reqSwitch(@Body map: Any): YApiResult<YSwitchBean>
}
