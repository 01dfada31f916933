package com.cytaria.colorful.camera.util

/** Whether the user has accepted the user agreement and privacy policy. */
object AgreementStore {
    fun isAgreed(): Boolean = MmkvUtil.getBoolean("agreement_agreed")

    fun setAgreed(agreed: Boolean) = MmkvUtil.set("agreement_agreed", agreed)
}
