package com.cytaria.colorful.camera.dialogutils

import android.app.AlertDialog
import android.content.Context
import com.cytaria.colorful.camera.R

/** Explains a permission request while the system asks: "0" phone state, "1" storage. */
class PermissionDialog(context: Context, type: String) : AlertDialog(context) {
    init {
        val phone = type == "0"
        setTitle(if (phone) R.string.permission_phone_title else R.string.permission_storage_title)
        setMessage(context.getString(if (phone) R.string.permission_phone_message else R.string.permission_storage_message))
    }
}
