package com.cytaria.colorful.camera.ui.splash

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.cytaria.colorful.camera.R
import com.cytaria.colorful.camera.util.MmkvUtil

/** The first-run agreement: links to the stored user and privacy agreements, agree or decline. */
object AgreementDialog {
    interface AgreementCallBack {
        fun onAgree()
        fun onDelay()
    }

    fun showAgreementDialog(activity: Activity, callBack: AgreementCallBack) {
        val text = SpannableStringBuilder(activity.getString(R.string.agreement_message)).append("\n")
        link(text, activity.getString(R.string.agreement_user), "user_agreement")
        link(text, activity.getString(R.string.agreement_privacy), "privacy_agreement")
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.agreement_title)
            .setMessage(text)
            .setCancelable(false)
            .setPositiveButton(R.string.agree) { _, _ -> callBack.onAgree() }
            .setNegativeButton(R.string.disagree) { _, _ -> callBack.onDelay() }
            .show()
        dialog.findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
    }

    /** Appends a link that opens the URL stored under key, read when it is tapped. */
    private fun link(text: SpannableStringBuilder, label: String, key: String) {
        val start = text.length
        text.append(label)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url = MmkvUtil.getString(key)
                if (url.isNotEmpty()) widget.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
