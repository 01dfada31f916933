/*
 * Passes an update request straight to the data source's update-status call and returns its
 * wrapped result unchanged.
 */
package data.source.remote.api.update.repository

import app.repository.datasource.DataSource
import com.cytaria.colorful.camera.bean.CommonResultData
import com.cytaria.colorful.camera.bean.WmUpdateBean
import com.cytaria.colorful.camera.bean.WmUpdateRequest

class UpdateRepository(private val dataSource: DataSource) {
    suspend fun requestMainUpdate(request: WmUpdateRequest): CommonResultData<WmUpdateBean> =
        dataSource.getUpdateStatus(request)
}
