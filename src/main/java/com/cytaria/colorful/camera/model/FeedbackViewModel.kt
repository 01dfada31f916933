/*
 * Submits feedback through the repository and publishes the server's string reply as LiveData. The
 * request runs on Dispatchers.IO inside the inherited launch, and only a Success result updates
 * resultLiveData, so failures leave observers silent.
 */
package com.cytaria.colorful.camera.model

import androidx.lifecycle.MutableLiveData
import com.cytaria.colorful.camera.bean.CommonResultData
import com.cytaria.colorful.camera.bean.Feedback
import com.cytaria.colorful.camera.model.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.data.remote.source.repository.impl.FeedbackRepository

class FeedbackViewModel(private val feedbackRepository: FeedbackRepository) : BaseViewModel() {

    val resultLiveData = MutableLiveData<String>()

    fun getFeedback(feedback: Feedback) = launch {
        val response = withContext(Dispatchers.IO) {
            feedbackRepository.submitFeedback(feedback)
        }
        // After withContext returns, the code is back on launch's context, which must be the main
        // thread for the value setter.
        when (response) {
            is CommonResultData.Success -> {
                //获取返回数据成功
                resultLiveData.value = response.data
            }
            else -> {}
        }
    }
}
