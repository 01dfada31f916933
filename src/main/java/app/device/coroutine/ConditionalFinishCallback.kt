/*
 * On finish, calls onAllDSumSwitch only when the flag is true and the agreement is complete, then
 * always forwards finish to the wrapped callback.
 */
package app.device.coroutine

import app.device.core.settings.SettingsManager
import com.talrevo.base.yok.YOkCallBack

class ConditionalFinishCallback(
    private val condition: Boolean,
    private val back: YOkCallBack
) : YOkCallBack() {
    override fun finish() {
        if (condition && SettingsManager.getRepository().isAgreementComplete()) onAllDSumSwitch()
        back.finish()
    }
}
