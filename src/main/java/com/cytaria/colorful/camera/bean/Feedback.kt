package com.cytaria.colorful.camera.bean

data class Feedback(val content: String, val contact: String = "")
