/*
 * Provides a loading dialog that shows a message from a string resource, falling back to
 * `R.string.loading_data`. Callers use show() to set the message and cancelability and to add the
 * fragment under the tag "progressDialogFragment". Commits and dismissal both tolerate state loss.
 * The `isShown` flag is guarded by a per-instance lock and blocks repeat adds until dismiss()
 * succeeds or the dialog is cancelled.
 */
package com.cytaria.colorful.camera.ui.home

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.cytaria.colorful.camera.R

class DiaFragment : DialogFragment() {

    companion object {
        fun newInstance(): DiaFragment {
            return DiaFragment()
        }
    }

    /**
     * The lock is private to each instance, so it only orders calls on this one dialog object.
     */
    private val DIALOG_LOCK = Any()
    private var isShown = false

    private var messageResId: Int? = null

    override fun dismiss() {
        synchronized(DIALOG_LOCK) {
            // If dismissing throws, `isShown` stays true, and later show() calls add nothing.
            try {
                super.dismissAllowingStateLoss()
                isShown = false
            } catch (e: Exception) {
                isShown = true
            }
        }
    }

    /** Back press or an outside touch closes a cancelable dialog without calling dismiss(). */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        synchronized(DIALOG_LOCK) { isShown = false }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_loading, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvMessage: TextView = requireView().findViewById(R.id.tvMessage)
        // `messageResId` is null when show() never ran on this instance, for example after the
        // system recreates it, so the default text is used.
        tvMessage.text = getString(messageResId ?: R.string.loading_data)
    }

    fun show(
        manager: FragmentManager,
        @StringRes resId: Int,
        cancelable: Boolean = false
    ) {
        // This is stored before the add is committed, so onViewCreated reads the new message.
        messageResId = resId
        isCancelable = cancelable
        synchronized(DIALOG_LOCK) {
            // A removal of this fragment is queued before the add below; a shown dialog stays.
            if (!isShown) manager.beginTransaction().remove(this).commitAllowingStateLoss()
            // While isShown is true nothing is added. A successful dismiss() or a cancel resets it.
            if (!isShown) {
                try {
                    // A fragment still attached while the flag is false is dismissed first. The
                    // add below only happens when `isAdded` is false.
                    if (this.isAdded) dismiss()
                    if (!this.isAdded) {
                        manager.beginTransaction().apply {
                            add(this@DiaFragment, "progressDialogFragment")
                            commitAllowingStateLoss()
                            // The flag is set right after the commit is queued, before the
                            // transaction actually runs.
                            isShown = true
                        }
                    }
                } catch (e: Exception) {
                    // Any failure resets the flag, so the next show() call tries again.
                    isShown = false
                }
            }
        }
    }
}
