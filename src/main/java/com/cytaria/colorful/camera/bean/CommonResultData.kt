package com.cytaria.colorful.camera.bean

sealed class CommonResultData<out T> {
    data class Success<out T>(val data: T) : CommonResultData<T>()
    data class Error(val exception: Exception) : CommonResultData<Nothing>()
}
