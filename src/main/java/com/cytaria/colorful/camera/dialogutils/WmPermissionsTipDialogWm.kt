package com.cytaria.colorful.camera.dialogutils

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import com.cytaria.colorful.camera.R

/** Tells that the camera and storage permissions are missing; its button hands on to the listener. */
class WmPermissionsTipDialogWm(context: Context) : AlertDialog(context) {
    interface OnSelectQuitListener {
        fun sure()
    }

    private var listener: OnSelectQuitListener? = null

    init {
        setTitle(R.string.permission_tip_title)
        setMessage(context.getString(R.string.permission_tip_message))
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.permission_retry)) { _, _ -> listener?.sure() }
    }

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        this.listener = listener
    }
}
