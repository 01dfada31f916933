package com.talrevo.luck.na_and_vi

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialExListener
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import com.talrevo.base.mode.YBean
import com.talrevo.luck.listener.YResultCallBack

/**
 * One ad at a position: with a view group a native ad shown inside it, without one a full-screen
 * ad whose close is handed to the callback. A position without an ad unit loads nothing.
 */
class LuckSource private constructor(private val builder: Builder) {

    fun load() {
        val luckId = builder.bean?.luckId
        if (luckId.isNullOrEmpty()) return
        val group = builder.viewGroup
        if (group != null) loadNative(luckId, group) else loadFull(luckId)
    }

    private fun loadNative(luckId: String, group: ViewGroup) {
        var native: ATNative? = null
        native = ATNative(builder.activity, luckId, object : ATNativeNetworkListener {
            override fun onNativeAdLoaded() {
                native?.nativeAd?.renderAdContainer(group)
                builder.callBack?.onSuccess()
            }

            override fun onNativeAdLoadFail(adError: AdError?) {
            }
        })
        native.makeAdRequest()
    }

    private fun loadFull(luckId: String) {
        val activity = builder.activity
        val ad = ATInterstitial(activity, luckId)
        ad.setAdListener(object : ATInterstitialExListener {
            override fun onInterstitialAdLoaded() {
                ad.show(activity)
            }

            override fun onInterstitialAdLoadFail(adError: AdError?) {
                // Without an ad the user still gets what the ad stood before.
                builder.callBack?.onClose()
            }

            override fun onInterstitialAdShow(adInfo: ATAdInfo?) {
                builder.callBack?.onSuccess()
            }

            override fun onInterstitialAdClose(adInfo: ATAdInfo?) {
                builder.callBack?.onClose()
            }

            override fun onInterstitialAdVideoStart(adInfo: ATAdInfo?) {}
            override fun onInterstitialAdVideoEnd(adInfo: ATAdInfo?) {}
            override fun onInterstitialAdVideoError(adError: AdError?) {}
            override fun onInterstitialAdClicked(adInfo: ATAdInfo?) {}
            override fun onDownloadConfirm(context: Context?, adInfo: ATAdInfo?, networkConfirmInfo: ATNetworkConfirmInfo?) {}
            override fun onDeeplinkCallback(adInfo: ATAdInfo?, isSuccess: Boolean) {}
        })
        // A preloaded ad shows at once; otherwise it loads first.
        if (builder.preload && ad.isAdReady) ad.show(activity) else ad.load()
    }

    class Builder(val activity: Activity, val bean: YBean?) {
        var viewGroup: ViewGroup? = null
        var preload = false
        var callBack: YResultCallBack? = null

        fun setViewGroup(viewGroup: ViewGroup) = apply { this.viewGroup = viewGroup }

        fun setPreload(preload: Boolean) = apply { this.preload = preload }

        fun setYResultCallBack(callBack: YResultCallBack) = apply { this.callBack = callBack }

        fun builder() = LuckSource(this)
    }
}
