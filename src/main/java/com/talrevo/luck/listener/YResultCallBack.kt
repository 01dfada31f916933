package com.talrevo.luck.listener

interface YResultCallBack {
    fun onSuccess()
    fun onClose()
}
