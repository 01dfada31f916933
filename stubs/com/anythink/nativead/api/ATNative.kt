/*
 * Stand-in for the AnyThink ad SDK's native ad (ATNative, ATNativeNetworkListener, NativeAd): no network;
 * the ad it loads is a plain labelled view put into the container.
 */
package com.anythink.nativead.api

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError

interface ATNativeNetworkListener {
    fun onNativeAdLoaded()
    fun onNativeAdLoadFail(adError: AdError?)
}

class NativeAd(val placementId: String) {
    fun renderAdContainer(container: ViewGroup) {
        container.removeAllViews()
        container.addView(TextView(container.context).apply {
            text = "广告 · $placementId"
            setTextColor(Color.DKGRAY)
            setBackgroundColor(Color.rgb(255, 236, 179))
            setPadding(32, 32, 32, 32)
        })
    }
}

class ATNative(private val context: Context?, private val placementId: String?, private val listener: ATNativeNetworkListener?) {
    var nativeAd: NativeAd? = null
        private set

    /** Sizes for the ad view; the stand-in's text ad needs none. */
    fun setLocalExtra(extra: Map<String, Any>) {
    }

    fun makeAdRequest() {
        val error = ATSDK.loadError ?: if (placementId.isNullOrEmpty()) "no placement" else null
        if (error != null) {
            listener?.onNativeAdLoadFail(AdError(error))
        } else {
            nativeAd = NativeAd(placementId!!)
            listener?.onNativeAdLoaded()
        }
    }
}
