package com.cytaria.colorful.camera.bean

/** One agreement link: 1 privacy, 2 user agreement, 7 SDK list, 8 detailed list. */
data class AgreementConfig(val protocolType: Int?, val protocolUrl: String?)
