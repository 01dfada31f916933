package com.cytaria.colorful.camera.dialogutils

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import com.cytaria.colorful.camera.R

/** Offers effect pos (1-5): unlock it for today ("sure"), or try it once ("tryIt") when showTry. */
class WmUseSpecialEffectDialogWm(context: Context, pos: Int, showTry: Boolean, showClose: Boolean) :
    AlertDialog(context) {
    interface OnSelectQuitListener {
        fun tryIt()
        fun sure()
    }

    private var listener: OnSelectQuitListener? = null

    init {
        setTitle(context.resources.getStringArray(R.array.effect_names)[pos - 1])
        setMessage(context.getString(R.string.effect_message))
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.effect_unlock)) { _, _ -> listener?.sure() }
        if (showTry) {
            setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.effect_try)) { _, _ -> listener?.tryIt() }
        }
        if (showClose) {
            setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.effect_close)) { _, _ -> }
        }
    }

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        this.listener = listener
    }
}
