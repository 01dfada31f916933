package com.talrevo.base.yok

/** Outcome of a config request: success or error, then finish in every case. */
open class YOkCallBack {
    open fun success() {}

    open fun error() {}

    open fun finish() {}
}
