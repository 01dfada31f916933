package com.talrevo.luck.listener

interface ZMLoadCallBack {
    fun success()
    fun error(msg: String?)
}
