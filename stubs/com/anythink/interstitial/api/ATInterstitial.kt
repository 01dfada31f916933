/*
 * Stand-in for the AnyThink ad SDK's full-screen ad (ATInterstitial, ATInterstitialExListener): no network;
 * a load makes the placement ready, a show uses the ad up and closes it right after.
 */
package com.anythink.interstitial.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError

interface ATInterstitialExListener {
    fun onInterstitialAdLoaded()
    fun onInterstitialAdLoadFail(adError: AdError?)
    fun onInterstitialAdClicked(adInfo: ATAdInfo?)
    fun onInterstitialAdShow(adInfo: ATAdInfo?)
    fun onInterstitialAdClose(adInfo: ATAdInfo?)
    fun onInterstitialAdVideoStart(adInfo: ATAdInfo?)
    fun onInterstitialAdVideoEnd(adInfo: ATAdInfo?)
    fun onInterstitialAdVideoError(adError: AdError?)
    fun onDownloadConfirm(context: Context?, adInfo: ATAdInfo?, networkConfirmInfo: ATNetworkConfirmInfo?)
    fun onDeeplinkCallback(adInfo: ATAdInfo?, isSuccess: Boolean)
}

class ATInterstitial(private val context: Context?, private val placementId: String) {
    private var listener: ATInterstitialExListener? = null

    val isAdReady: Boolean
        get() = placementId in ready

    fun setAdListener(listener: ATInterstitialExListener) {
        this.listener = listener
    }

    fun load() {
        val error = ATSDK.loadError
        if (error != null) {
            listener?.onInterstitialAdLoadFail(AdError(error))
        } else {
            ready.add(placementId)
            listener?.onInterstitialAdLoaded()
        }
    }

    fun show(activity: Activity) {
        if (!ready.remove(placementId)) return
        listener?.onInterstitialAdShow(ATAdInfo(placementId))
        // The close callback comes on the next main-loop turn, while the AnyThink SDK sends it
        // only once the user dismisses the ad.
        Handler(Looper.getMainLooper()).post { listener?.onInterstitialAdClose(ATAdInfo(placementId)) }
    }

    companion object {
        internal val ready = mutableSetOf<String>()
    }
}
