/*
 * Shows the layout `ya` and closes itself after five seconds, or at once when the root view is
 * tapped. On the one device model checked, it first moves two views up by resetting their bottom
 * margins.
 */
package com.cytaria.colorful.camera.ui.home

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.cytaria.colorful.camera.R
import com.cytaria.colorful.camera.util.DeviceUtils
import com.cytaria.colorful.camera.util.SizeUtils
import kotlinx.android.synthetic.main.ya.*

class AActivity : TransActivity() {
    private val mHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ya)

        // Only an exact model string of "DUA-AL00" matches. Both views must sit in a FrameLayout,
        // or these casts throw.
        if (DeviceUtils.getModel() == "DUA-AL00") {
            val mlp = iv_click.layoutParams as FrameLayout.LayoutParams
            mlp.bottomMargin = SizeUtils.dp2px(392f)
            iv_click.layoutParams = mlp

            val lp = lav_click.layoutParams as FrameLayout.LayoutParams
            lp.bottomMargin = SizeUtils.dp2px(140f)
            lav_click.layoutParams = lp
        }

        mHandler.postDelayed({
            finish()
        }, 5000)
        root.setOnClickListener {
            // Dropping the pending five-second runnable keeps it from calling finish() a second
            // time.
            mHandler.removeCallbacksAndMessages(null)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the queue here means no delayed finish() runs after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }
}
