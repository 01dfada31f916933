package com.cytaria.colorful.camera.net

data class CommonResult<T>(val code: Int, val message: String?, val data: T)
