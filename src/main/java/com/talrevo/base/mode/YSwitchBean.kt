package com.talrevo.base.mode

/** The rules the config server answers: whether ads show, the app's tag, the marker, the positions. */
data class YSwitchBean(
    val isShow: Boolean,
    val tag: Boolean,
    val marker: Boolean,
    val positions: List<YBean>?
)
