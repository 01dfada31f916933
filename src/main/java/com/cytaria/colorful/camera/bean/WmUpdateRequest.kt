package com.cytaria.colorful.camera.bean

data class WmUpdateRequest(val versionCode: Int)
