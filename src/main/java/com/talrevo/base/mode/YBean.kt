package com.talrevo.base.mode

/** One ad position of the config: its id, its name and the ad unit (luckId) that fills it. */
data class YBean(val positionId: String?, val positionName: String?, val luckId: String?)
