/*
 * Checks the home screen: tile backgrounds, the daily unlock dialog in front of the camera tiles,
 * the permission request and its denial tips, the settings button and the native ad slot. A tile
 * tap may show WmUseSpecialEffectDialogWm, whose answer decides whether home_func_unlock_time is
 * stored. The tap then asks for permissions, and after a grant it starts TakeCamActivity with the
 * tile's type. Later steps read the stored unlock time, the permission state and the loaded ad
 * rules, so tests set these first.
 */
package com.cytaria.colorful.camera

import android.Manifest
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import com.cytaria.colorful.camera.dialogutils.WmPermissionsTipDialogWm
import com.cytaria.colorful.camera.dialogutils.WmUseSpecialEffectDialogWm
import com.cytaria.colorful.camera.ui.camera.TakeCamActivity
import com.cytaria.colorful.camera.ui.home.MainActivity
import com.cytaria.colorful.camera.ui.mine.SettingActivity
import com.cytaria.colorful.camera.util.MmkvUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class HomeTest : AppTest() {
    /**
     * setup() alone may leave the tiles missing; waiting runs the looper until the first tile is
     * found.
     */
    private fun home(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.findViewById<View>(R.id.iv_fgzh) != null }
        return main
    }

    /**
     * Clicks a view by id, then runs the looper once so the work the click posted completes.
     */
    private fun MainActivity.tap(id: Int) {
        findViewById<View>(id).performClick()
        waitFor { true }
    }

    @Test
    fun tilesShowTheirBackgrounds() {
        val main = home()
        val colours = mapOf(R.id.iv_fgzh to 0x3F6FB5, R.id.iv_txqw to 0x3F6FB5, R.id.iv_rwmh to 0xC8553D, R.id.iv_txzq to 0xC8553D, R.id.iv_hbss to 0x555555)
        for ((id, colour) in colours) {
            val background = main.findViewById<View>(id).background as BitmapDrawable
            // Reads the pixel at (8,8) and masks off alpha with 0xFFFFFF, so only the RGB value is
            // compared.
            assertEquals(colour, background.bitmap.getPixel(8, 8) and 0xFFFFFF)
        }
    }

    @Test
    fun lockedTileAsksToUnlockThenOpensTheCamera() {
        val main = home()
        main.tap(R.id.iv_hbss)
        assertTrue(ShadowDialog.getLatestDialog() is WmUseSpecialEffectDialogWm)
        // The negative answer stores no unlock time (it reads as 0) yet still goes on to the
        // permission request.
        clickDialog(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(0L, MmkvUtil.getLong("home_func_unlock_time"))
        // CAMERA is the third permission of that request.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).lastRequestedPermission.requestedPermissions[2])
        answerPermissions(main, true)
        val camera = startedActivity(main)!!
        assertEquals(TakeCamActivity::class.java.name, camera.component!!.className)
        assertEquals(3, camera.getIntExtra("type", 0))
        // This tile opens the camera with type 3 and isTake set to true.
        assertTrue(camera.getBooleanExtra("isTake", false))
    }

    @Test
    fun unlockLastsForTheDay() {
        val main = home()
        main.tap(R.id.iv_txzq)
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        // The positive answer stores the current time as the unlock time, so it is within a minute
        // of now.
        assertTrue(System.currentTimeMillis() - MmkvUtil.getLong("home_func_unlock_time") < 60_000)
        answerPermissions(main, true)
        assertEquals(5, startedActivity(main)!!.getIntExtra("type", 0))

        ShadowDialog.reset()
        // With the unlock time under a day old, a different tile opens with no dialog; no new
        // permission answer is given here.
        main.tap(R.id.iv_fgzh)
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(1, startedActivity(main)!!.getIntExtra("type", 0))

        // An unlock time two days old no longer counts, so the dialog shows again.
        MmkvUtil.set("home_func_unlock_time", System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L)
        main.tap(R.id.iv_fgzh)
        assertTrue(ShadowDialog.getLatestDialog() is WmUseSpecialEffectDialogWm)
    }

    @Test
    fun deniedPermissionsShowTheTipThatAsksAgainOrOpensSettings() {
        // A fresh unlock time skips the unlock dialog, so the tap goes straight to the permission
        // request.
        MmkvUtil.set("home_func_unlock_time", System.currentTimeMillis())
        val main = home()
        // With a rationale to show, the denial tip's positive button asks again, which gives a new
        // request object.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        main.tap(R.id.iv_rwmh)
        answerPermissions(main, false)
        assertTrue(ShadowDialog.getLatestDialog() is WmPermissionsTipDialogWm)
        shadowOf(main).lastRequestedPermission.let { first ->
            clickDialog(DialogInterface.BUTTON_POSITIVE)
            assertTrue(first !== shadowOf(main).lastRequestedPermission)
        }

        // Without a rationale, the same button opens the app's details settings for this package.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false)
        answerPermissions(main, false)
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        val settings = startedActivity(main)!!
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
    }

    @Test
    fun settingsOpenOncePerDoubleClick() {
        val main = home()
        // The second tap right after the first is ignored, so only one SettingActivity intent is
        // recorded.
        main.tap(R.id.iv_home_more)
        main.tap(R.id.iv_home_more)
        assertEquals(SettingActivity::class.java.name, startedActivity(main)!!.component!!.className)
        assertNull(startedActivity(main))
        // Building the settings screen checks that it starts without error.
        Robolectric.buildActivity(SettingActivity::class.java).setup()
    }

    @Test
    fun nativeAdFillsTheHomeScreenOnlyWhenTheConfigAllows() {
        loadRules(adsOn = false)
        // A new home screen is built after each load, so the ad slot reflects the rules stored at
        // that moment.
        assertEquals(0, home().findViewById<FrameLayout>(R.id.fl_main).childCount)
        loadRules(adsOn = true)
        assertEquals(1, home().findViewById<FrameLayout>(R.id.fl_main).childCount)
    }
}
