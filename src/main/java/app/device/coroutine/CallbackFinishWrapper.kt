/*
 * Wraps a YOkCallBack so that finishing it goes through YOk.finishCallback with the stored
 * secureEnabled flag.
 */
package app.device.coroutine

import com.talrevo.base.yok.YOkCallBack

class CallbackFinishWrapper(private val callBack: YOkCallBack, private val secureEnabled: Boolean) :
    YOkCallBack() {

    override fun finish() {
        YOk.finishCallback(callBack, secureEnabled)
    }
}
