/*
 * Stand-in for the AnyThink ad SDK's core API (ATSDK, ATAdInfo, AdError, ATNetworkConfirmInfo): a plain
 * stand-in with no network. Ads load at once; a test's own call to loadError makes every load fail.
 */
package com.anythink.core.api

import android.content.Context
import com.anythink.interstitial.api.ATInterstitial

object ATSDK {
    var initialized = false
        private set

    /** Set by a test only: while it is not null, every ad load fails with this message. */
    var loadError: String? = null

    /** A new start of the SDK holds no loaded ads yet. */
    fun init(context: Context, appId: String, appKey: String) {
        initialized = true
        ATInterstitial.ready.clear()
    }

    fun integrationChecking(context: Context) {
    }

    fun setNetworkLogDebug(debug: Boolean) {
    }
}

class ATAdInfo(val placementId: String)

class AdError(val fullErrorInfo: String?)

class ATNetworkConfirmInfo
