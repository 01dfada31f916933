package app.device.api

import com.cytaria.colorful.camera.net.RetrofitClient

/** Device reports: creates the API interface that the caller expects, on the config server. */
class ServiceFactory(private val type: Int) {
    inline fun <reified T> create(): T = RetrofitClient.retrofit("y/").create(T::class.java)
}
