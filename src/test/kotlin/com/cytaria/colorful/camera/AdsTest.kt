/*
 * Exercises the ad layer against the local test server: loading and keeping config rules, reports
 * and device activation, the marker file, SDK start-up, interstitial loading, preloading and
 * LuckSource display. Outcome records every callback of the three callback types as a string, in
 * the order they arrive, so each test compares exact sequences. Rules come from loadRules or
 * reqYFirstSerConfig, and later YSky and LuckHelper calls read whatever was stored last. The
 * shared set-up loads rules with ads off and then turns the server's ads on, so a test that
 * requests rules itself gets ads on.
 */
package com.cytaria.colorful.camera

import android.app.Activity
import android.widget.FrameLayout
import com.anythink.core.api.ATSDK
import com.anythink.interstitial.api.ATInterstitial
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.talrevo.base.YSky
import com.talrevo.base.mode.YBean
import com.talrevo.base.yok.YOkCallBack
import com.talrevo.luck.listener.YResultCallBack
import com.talrevo.luck.listener.ZMLoadCallBack
import com.talrevo.luck.na_and_vi.LuckSource
import com.talrevo.luck.utils.LuckHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class AdsTest : AppTest() {
    /**
     * An error with a message is stored as "error:" plus the message, which keeps it apart from a
     * message-less error.
     */
    private class Outcome : YOkCallBack(), ZMLoadCallBack, YResultCallBack {
        val calls = mutableListOf<String>()
        override fun success() { calls += "success" }
        override fun error() { calls += "error" }
        override fun finish() { calls += "finish" }
        override fun error(msg: String?) { calls += "error:$msg" }
        override fun onSuccess() { calls += "onSuccess" }
        override fun onClose() { calls += "onClose" }
    }

    /**
     * Builds an activity taken through create, start and resume, for calls that need an Activity
     * rather than the application.
     */
    private fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun configRulesAreStoredAndRead() {
        val outcome = Outcome()
        YSky.reqYFirstSerConfig(outcome, true)
        waitFor { "finish" in outcome.calls }
        assertEquals(listOf("success", "finish"), outcome.calls)
        // The switch request body carries the second argument of reqYFirstSerConfig as "flag".
        assertEquals(true, server.switchRequests.last()["flag"])
        assertTrue(YSky.getYIsShow() && YSky.isYTagApp() && YSky.isYMarker())
        // The lookup takes the decoded XT_NATIVE, not the constant itself.
        assertEquals("luck_native", YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE))!!.luckId)
        assertNull(YSky.findXBeanByPositionId("unknown"))

        // Loading again with ads off clears the show and tag flags, so a new load replaces the
        // stored flags rather than adding to them.
        loadRules(adsOn = false)
        assertFalse(YSky.getYIsShow() || YSky.isYTagApp())
    }

    @Test
    fun aRefusedSwitchIsAnErrorAndKeepsTheRules() {
        loadRules(adsOn = true)
        // Only the switch answer fails here; the rules loaded just before are the ones checked
        // afterwards.
        server.switchCode = 500
        val outcome = Outcome()
        YSky.reqYFirstSerConfig(outcome, false)
        waitFor { "finish" in outcome.calls }
        // A failed switch calls error instead of success, and finish still comes last.
        assertEquals(listOf("error", "finish"), outcome.calls)
        assertTrue(YSky.getYIsShow())
    }

    @Test
    fun reportsActivationAndBjMarkerReachTheirPlaces() {
        YSky.reqYReport(mapOf("report_type" to 1))
        YSky.deviceYActive()
        waitFor { server.reports.isNotEmpty() && server.activations.isNotEmpty() }
        // The 1 that was sent arrives as 1.0 because the server's parsed body holds numbers as
        // doubles.
        assertEquals(1.0, server.reports[0]["report_type"])
        assertEquals(android.os.Build.MODEL, server.activations[0]["model"])

        // The marker file is absent at the start of each test and exists once writeYBjFilex has
        // run.
        assertFalse(YSky.isYBjFileExistx())
        YSky.writeYBjFilex(app)
        assertTrue(YSky.isYBjFileExistx())
    }

    @Test
    fun helperInitialisesTheSdksAndPangleOnlyOnce() {
        LuckHelper.init(app, "id", "key")
        assertTrue(ATSDK.initialized)
        // sInit is cleared so the two Pangle calls start from an uninitialised state; the second
        // call must leave the first appId in the config.
        LuckHelper.sInit = false
        LuckHelper.initTTSdk(app, "first", "app")
        LuckHelper.initTTSdk(app, "second", "app")
        assertEquals("first", TTAdSdk.config!!.appId)
    }

    @Test
    fun interstitialLoadsOrReportsItsFailure() {
        LuckHelper.init(app, "id", "key")
        val missing = Outcome()
        // Set-up loaded rules with ads off, which hold no bean for this placement, so the load
        // fails at once with the not-found message.
        LuckHelper.loadCQP(app, 1, missing)
        assertEquals(listOf("error:未找到xBean"), missing.calls)

        loadRules(adsOn = true)
        val loaded = Outcome()
        LuckHelper.loadCQP(app, 2, loaded)
        assertEquals(listOf("success"), loaded.calls)

        // A load error set on ATSDK makes the next load fail, and that message is passed through
        // to error(msg).
        ATSDK.loadError = "no fill"
        val failed = Outcome()
        LuckHelper.loadCQP(app, 3, failed)
        assertEquals(listOf("error:no fill"), failed.calls)
        // Waits for the two reports from the loads that found the bean; report types 0 and 2 both
        // name the full-video placement and its position id.
        waitFor { server.reports.size == 2 }
        assertEquals(setOf(0.0, 2.0), server.reports.map { it["report_type"] }.toSet())
        assertTrue(server.reports.all { it["bt_id"] == "luck_fullvideo" && it["bt_pid"] == YSky.XT_FULLVIDEO })
    }

    @Test
    fun preloadOnlyWhenAdsShow() {
        loadRules(adsOn = false)
        // With ads off, preLoad readies nothing. The check uses a new ATInterstitial, so readiness
        // is kept per placement id, not per instance.
        LuckHelper.preLoad(app)
        assertFalse(ATInterstitial(app, "luck_interstitial").isAdReady)
        loadRules(adsOn = true)
        LuckHelper.preLoad(app)
        assertTrue(ATInterstitial(app, "luck_interstitial").isAdReady && ATInterstitial(app, "luck_fullvideo").isAdReady)
    }

    @Test
    fun luckSourceShowsNativeIntoItsGroupOrAFullScreenAdUntilClosed() {
        val activity = activity()
        val group = FrameLayout(activity)
        // A native bean renders exactly one view into the given group.
        LuckSource.Builder(activity, YBean("p", "native", "luck_native")).setViewGroup(group).builder().load()
        assertEquals(1, group.childCount)

        val full = Outcome()
        // A full-screen bean reports onSuccess and later onClose, which needs the wait below.
        LuckSource.Builder(activity, YBean("p", "full", "luck_fullvideo")).setYResultCallBack(full).builder().load()
        waitFor { "onClose" in full.calls }
        assertEquals(listOf("onSuccess", "onClose"), full.calls)

        val none = Outcome()
        val empty = FrameLayout(activity)
        // An empty luckId and a null bean both do nothing: no callback and no child view.
        LuckSource.Builder(activity, YBean("p", "x", "")).setViewGroup(empty).setYResultCallBack(none).builder().load()
        LuckSource.Builder(activity, null).setYResultCallBack(none).builder().load()
        // Runs the main looper once, so any late callback would be recorded before the check.
        waitFor { true }
        assertTrue(none.calls.isEmpty() && empty.childCount == 0)
    }
}
