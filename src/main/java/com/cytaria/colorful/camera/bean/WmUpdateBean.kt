package com.cytaria.colorful.camera.bean

data class WmUpdateBean(
    val versionCode: Int,
    val versionName: String?,
    val downloadUrl: String?,
    val content: String?
)
