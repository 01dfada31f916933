/*
 * Sends feedback and update-status requests through the Retrofit service and turns each
 * CommonResult reply into a CommonResultData. The public methods feedback and getUpdateStatus run
 * the matching request method inside safeApiCall, while the request methods make the call
 * directly.
 */
package app.repository.datasource

import com.cytaria.colorful.camera.bean.CommonResultData
import com.cytaria.colorful.camera.bean.Feedback
import com.cytaria.colorful.camera.bean.WmUpdateBean
import com.cytaria.colorful.camera.bean.WmUpdateRequest
import com.cytaria.colorful.camera.net.CommonResult
import com.cytaria.colorful.camera.net.RetrofitClient
import com.cytaria.colorful.camera.util.safeApiCall
import java.io.IOException

class DataSource {

    suspend fun requestFeedback(feedback: Feedback): CommonResultData<String> {
        val result: CommonResult<String> =
            RetrofitClient(2).service.getFeedResult(feedback)
        // Only code 200 counts as success. Any other code, for example 404, yields an Error whose
        // IOException message ends with the server's message text.
        return if (result.code == 200) {
            CommonResultData.Success(result.data)
        } else {
            CommonResultData.Error(IOException("Failed to get feedback" + result.message))
        }
    }

    suspend fun feedback(feedback: Feedback): CommonResultData<String> {
        // Delegates to requestFeedback, run inside safeApiCall.
        return safeApiCall { requestFeedback(feedback) }
    }

    suspend fun updateStatus(request: WmUpdateRequest): CommonResultData<WmUpdateBean> {
        val result: CommonResult<WmUpdateBean> =
            RetrofitClient(2).service.getUpdate(request)
        // Uses the same 200 check as requestFeedback, here carrying a WmUpdateBean.
        return if (result.code == 200) {
            CommonResultData.Success(result.data)
        } else {
            CommonResultData.Error(IOException("Failed to ad" + result.message))
        }
    }

    suspend fun getUpdateStatus(request: WmUpdateRequest): CommonResultData<WmUpdateBean> {
        // Wraps updateStatus in safeApiCall, as feedback does for requestFeedback.
        return safeApiCall { updateStatus(request) }
    }


}
