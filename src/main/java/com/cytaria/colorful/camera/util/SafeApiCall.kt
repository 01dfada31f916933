package com.cytaria.colorful.camera.util

import com.cytaria.colorful.camera.bean.CommonResultData

/** Runs a request and turns a thrown exception into an Error. */
suspend fun <T> safeApiCall(call: suspend () -> CommonResultData<T>): CommonResultData<T> =
    try {
        call()
    } catch (e: Exception) {
        CommonResultData.Error(e)
    }
