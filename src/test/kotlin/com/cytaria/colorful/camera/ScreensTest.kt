/*
 * Checks screens outside the main flow: the loading dialog fragment, the timed AActivity overlay
 * and its layout on one model, the module overlay's failure at start, and the push screen and
 * service. Each fragment change is committed through the main looper, so the looper is run before
 * every check.
 */
package com.cytaria.colorful.camera

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import com.cytaria.colorful.camera.jpush.JGService
import com.cytaria.colorful.camera.ui.home.AActivity
import com.cytaria.colorful.camera.ui.home.DiaFragment
import com.cytaria.colorful.camera.ui.mine.SettingActivity
import com.cytaria.colorful.camera.util.SizeUtils
import com.talrevo.base.ydeve.ASActivity
import ccom.ntyy.colorful.camera.ui.jpush.JDActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

class ScreensTest : AppTest() {

    @Test
    fun loadingDialogStaysOnASecondShowAndShowsAgainAfterADismissOrACancel() {
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val dialog = DiaFragment.newInstance()
        dialog.show(screen.supportFragmentManager, R.string.loading_data)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.dialog!!.isShowing)
        assertEquals("加载中…", dialog.requireView().findViewById<TextView>(R.id.tvMessage).text.toString())
        // A second show while the dialog is added keeps the same dialog added and does not throw.
        dialog.show(screen.supportFragmentManager, R.string.loading_data)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isAdded)

        // The hosting activity's dismissProgressDialog removes the dialog, after which it can be
        // shown again, here as cancelable.
        screen.dismissProgressDialog()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        dialog.show(screen.supportFragmentManager, R.string.loading_data, cancelable = true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isAdded)

        // Cancelling the dialog removes the fragment too, and a later show adds it back.
        dialog.dialog!!.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        dialog.show(screen.supportFragmentManager, R.string.loading_data)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isAdded)
    }

    @Test
    fun overlayClosesAfterFiveSecondsOrOnATap() {
        val waiting = Robolectric.buildActivity(AActivity::class.java).setup().get()
        // The overlay closes at 5000 ms of looper time: it is still open at 4900 ms and finishing
        // after 100 ms more.
        idleFor(4900)
        assertFalse(waiting.isFinishing)
        idleFor(100)
        assertTrue(waiting.isFinishing)

        val tapped = Robolectric.buildActivity(AActivity::class.java).setup().get()
        // A tap on the root closes the overlay at once.
        tapped.findViewById<View>(R.id.root).performClick()
        assertTrue(tapped.isFinishing)
    }

    @Test
    fun overlayMovesItsHintOnlyOnTheOneModel() {
        // On this model the hint views get bottom margins of 392 dp and 140 dp.
        ShadowBuild.setModel("DUA-AL00")
        val moved = Robolectric.buildActivity(AActivity::class.java).setup().get()
        assertEquals(SizeUtils.dp2px(392f), (moved.findViewById<View>(R.id.iv_click).layoutParams as FrameLayout.LayoutParams).bottomMargin)
        assertEquals(SizeUtils.dp2px(140f), (moved.findViewById<View>(R.id.lav_click).layoutParams as FrameLayout.LayoutParams).bottomMargin)
    }

    @Test
    fun moduleOverlayStopsOnItsUndecodedCount() {
        // Its count starts from Integer.parseInt(YConfig.decode("")); with no decoder that is parseInt("").
        assertThrows(NumberFormatException::class.java) { Robolectric.buildActivity(ASActivity::class.java).setup() }
    }

    @Test
    fun pushScreenAndServiceStart() {
        // Both only need to be created without throwing.
        assertNotNull(Robolectric.buildActivity(JDActivity::class.java).setup().get())
        assertNotNull(Robolectric.buildService(JGService::class.java).create().get())
    }
}
