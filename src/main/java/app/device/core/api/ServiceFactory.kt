package app.device.core.api

import com.cytaria.colorful.camera.net.RetrofitClient

/** The config server's API; every type is served under the config path of the one server setting. */
class ServiceFactory(private val type: Int) {
    fun create(): DataApi = RetrofitClient.retrofit("y/").create(DataApi::class.java)
}
