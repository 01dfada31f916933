package com.talrevo.base.yapi

data class YApiResult<T>(val code: Int, val msg: String?, val data: T?)
