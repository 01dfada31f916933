/*
 * Checks both splash screens. SplashActivityZs fetches agreement links, waits for the user's
 * agreement, starts the SDKs, asks for phone and storage permissions, reports, and opens home four
 * seconds later. SplashActivity agrees and opens home after two seconds. A stored permission time
 * one day old skips the requests, a time three days old asks again, and set dialog flags suppress
 * the dialogs.
 */
package com.cytaria.colorful.camera

import android.Manifest
import android.content.DialogInterface
import com.anythink.core.api.ATSDK
import com.cytaria.colorful.camera.dialogutils.PermissionDialog
import com.cytaria.colorful.camera.ui.home.MainActivity
import com.cytaria.colorful.camera.ui.splash.SplashActivity
import com.cytaria.colorful.camera.ui.splash.SplashActivityZs
import com.cytaria.colorful.camera.util.AgreementStore
import com.cytaria.colorful.camera.util.MmkvUtil
import com.talrevo.base.YSky
import com.umeng.commonsdk.UMConfigure
import cn.jpush.android.api.JPushInterface
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SplashTest : AppTest() {

    @Test
    fun firstRunAgreesAsksPermissionsReportsAndOpensHome() {
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        waitFor { MmkvUtil.getString("detailed_list_agreement").isNotEmpty() }
        // Each agreement key holds the server URL plus "agreement/" and its type number: 1, 2, 7
        // and 8.
        for ((key, type) in listOf("privacy_agreement" to 1, "user_agreement" to 2, "sdk_list_agreement" to 7, "detailed_list_agreement" to 8)) {
            assertEquals(server.url() + "agreement/$type", MmkvUtil.getString(key))
        }

        clickDialog(DialogInterface.BUTTON_POSITIVE)
        // Agreeing stores the choice and starts UMConfigure, ATSDK and JPush at once.
        assertTrue(AgreementStore.isAgreed() && UMConfigure.initialized && ATSDK.initialized && JPushInterface.initialized)

        idleFor(500)
        // After 500 ms the PermissionDialog is showing and READ_PHONE_STATE alone has been
        // requested.
        assertTrue(ShadowDialog.getLatestDialog() is PermissionDialog && ShadowDialog.getLatestDialog().isShowing)
        assertArrayEquals(arrayOf(Manifest.permission.READ_PHONE_STATE), shadowOf(splash).lastRequestedPermission.requestedPermissions)
        answerPermissions(splash, true)
        idleFor(500)
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(splash).lastRequestedPermission.requestedPermissions[0])
        // Storage is denied, yet the flow goes on: rules, report and activation are sent and the
        // marker file is written.
        answerPermissions(splash, false)

        waitFor { server.switchRequests.isNotEmpty() && server.reports.isNotEmpty() && server.activations.isNotEmpty() }
        assertTrue(YSky.isYBjFileExistx())
        // Home is not started until four more seconds of looper time pass.
        assertNull(startedActivity(splash))
        idleFor(4000)
        assertEquals(MainActivity::class.java.name, startedActivity(splash)!!.component!!.className)
    }

    @Test
    fun declineClosesTheSplash() {
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        clickDialog(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(splash.isFinishing && !AgreementStore.isAgreed())
    }

    @Test
    fun permissionsAreAskedAtMostEveryTwoDaysWithTheirDialogsOnce() {
        AgreementStore.setAgreed(true)
        // One day since the last request is too recent, so no permission is asked and home opens
        // after four seconds.
        MmkvUtil.set("permission", System.currentTimeMillis() - 24 * 60 * 60 * 1000L)
        val recent = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        assertNull(shadowOf(recent).lastRequestedPermission)
        idleFor(4000)
        assertEquals(MainActivity::class.java.name, startedActivity(recent)!!.component!!.className)

        // At three days the phone-state request comes again, and with both dialog flags set no
        // dialog is shown.
        MmkvUtil.set("permission", System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L)
        MmkvUtil.set("permissdialog_isShow", true)
        MmkvUtil.set("permissdialog_isShow1", true)
        val later = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        idleFor(500)
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(later).lastRequestedPermission.requestedPermissions[0])
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun otherSplashAgreesAndOpensHomeAfterTwoSeconds() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(splash.mViewModel is com.cytaria.colorful.camera.model.SplashViewModel)
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        assertTrue(UMConfigure.initialized)
        // Home opens at two seconds: not at 1900 ms, but 100 ms later.
        idleFor(1900)
        assertNull(startedActivity(splash))
        idleFor(100)
        assertEquals(MainActivity::class.java.name, startedActivity(splash)!!.component!!.className)
    }
}
