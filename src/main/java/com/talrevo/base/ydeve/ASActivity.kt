/*
 * Shows a full-screen layout, keeps a persistent count of how often it is opened, moves two views
 * higher on one device model, and closes when the root is tapped. The main-thread handler is
 * cleared both on tap and in onDestroy, so any queued messages never run after the screen is gone.
 */
package com.talrevo.base.ydeve

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import android.widget.ImageView

import com.airbnb.lottie.LottieAnimationView
import com.talrevo.base.R
import com.talrevo.base.ybuts.DeviceUtils
import com.talrevo.base.ybuts.SizeUtils
import com.talrevo.base.yuts.YMmkvUtils

import textcodec.base.base.support.YConfig

class ASActivity:BSAActivity() {

    val mHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xy_toast_permission)
        // Read-modify-write of the stored "deveNum" counter, adding one on every creation; the
        // fallback when nothing is stored comes from parsing YConfig.decode's result as an int.
        YMmkvUtils.set("deveNum",YMmkvUtils.getInt("deveNum",Integer.parseInt(YConfig.decode(""))) + 1)
        // Only for model "DUA-AL00": the bottom margins are set to 392dp and 140dp.
        if (DeviceUtils.getModel() == "DUA-AL00") {
            (findViewById<ImageView>(R.id.iv_click).layoutParams as FrameLayout.LayoutParams).bottomMargin = SizeUtils.dp2px(392f)
            // Assigning the same params back makes the view re-layout so the changed margin takes
            // effect.
            findViewById<ImageView>(R.id.iv_click).layoutParams = findViewById<ImageView>(R.id.iv_click).layoutParams
            (findViewById<LottieAnimationView>(R.id.lav_click).layoutParams as FrameLayout.LayoutParams).bottomMargin = SizeUtils.dp2px(140f)
            findViewById<LottieAnimationView>(R.id.lav_click).layoutParams = findViewById<LottieAnimationView>(R.id.lav_click).layoutParams
        }
        findViewById<FrameLayout>(R.id.root).setOnClickListener {
            mHandler.removeCallbacksAndMessages(null)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

}
