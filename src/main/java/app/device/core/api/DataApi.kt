package app.device.core.api

import com.talrevo.base.mode.YSwitchBean
import com.talrevo.base.yapi.YApiResult
import retrofit2.http.Body
import retrofit2.http.POST

/** The config server's report and switch (rules) calls. */
interface DataApi {
    @POST("report")
    suspend fun report(@Body map: Map<*, *>): YApiResult<Any>

    @POST("switch")
    suspend fun reqSwitch(@Body map: Map<*, *>): YApiResult<YSwitchBean>
}
