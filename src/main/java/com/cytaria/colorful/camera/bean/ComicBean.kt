package com.cytaria.colorful.camera.bean

/** Answer of the image service: its log id and the processed image as Base64. */
data class ComicBean(val log_id: Long, val image: String?)
