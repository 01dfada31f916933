package app.data.remote.source.repository.impl

import app.repository.datasource.DataSource
import com.cytaria.colorful.camera.bean.CommonResultData
import com.cytaria.colorful.camera.bean.Feedback

class FeedbackRepository(private val dataSource: DataSource) {
    suspend fun submitFeedback(feedback: Feedback): CommonResultData<String> = dataSource.feedback(feedback)
}
