/*
 * Fetches main-app update data through the update repository and hands it to observers.
 * getMainUpdate starts a coroutine via launch, runs the request on the IO dispatcher, then stores
 * a Success payload in mainUpdateLiveData.
 */
package com.cytaria.colorful.camera.model

import androidx.lifecycle.MutableLiveData
import com.cytaria.colorful.camera.bean.CommonResultData
import com.cytaria.colorful.camera.bean.WmUpdateBean
import com.cytaria.colorful.camera.bean.WmUpdateRequest
import com.cytaria.colorful.camera.model.base.BaseViewModel
import com.cytaria.colorful.camera.util.ToastUtils
import data.source.remote.api.update.repository.UpdateRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainViewModel(private val updateRepository: UpdateRepository) : BaseViewModel() {
    val mainUpdateLiveData = MutableLiveData<WmUpdateBean>()

    fun getMainUpdate(body: WmUpdateRequest) = launch {
        val data = withContext(Dispatchers.IO) {
            updateRepository.requestMainUpdate(body)
        }
        // Any non-Success result, failures included, shows the up-to-date toast and leaves the
        // LiveData untouched.
        when (data) {
            is CommonResultData.Success -> {
                mainUpdateLiveData.value = data.data
            }
            else -> {
                ToastUtils.showShort("您已是最新版本")
            }
        }
    }

}
