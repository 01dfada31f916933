package app.device.coroutine

import app.device.oaid.OaidListener

/**
 * OaidSaveCallback
 * OAID 获取后的简单回调（仅保存）
 *
 * 当 OAID 获取成功时，仅交给 holder 保存。
 */
class OaidSaveCallback : OaidListener {
    /**
     * Only stores the OAID; nothing is uploaded or synced from here.
     */
    override fun onOaidReceived(oaid: String) {
        holder.saveOaid(oaid)
    }
}
