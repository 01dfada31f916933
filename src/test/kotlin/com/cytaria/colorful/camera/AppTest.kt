package com.cytaria.colorful.camera

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.core.content.FileProvider
import com.anythink.core.api.ATSDK
import com.talrevo.base.YSky
import com.talrevo.base.yok.YOkCallBack
import java.io.File
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import standin.server.StandInServer

/** Shared set-up: one stand-in server for the run, fresh settings for each test, and waiting helpers. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun resetStandIns() {
        System.setProperty("colorful.server", server.url())
        server.switchCode = 200
        loadRules(adsOn = false)
        server.adsOn = true
        server.latestVersionCode = 2
        listOf(server.reports, server.activations, server.feedbacks, server.switchRequests, server.imageRequests).forEach { it.clear() }
        ATSDK.loadError = null
        // FileProvider keeps its roots per process; each test has a new data folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Runs the main looper and waits for other threads until the condition holds. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            assertTrue("condition not met in time", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    /** Taps a button of the latest alert dialog; its click arrives through the main looper. */
    fun clickDialog(which: Int) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Loads the config rules from the stand-in server, with ads on or off. */
    fun loadRules(adsOn: Boolean) {
        server.adsOn = adsOn
        var done = false
        YSky.reqYFirstSerConfig(object : YOkCallBack() {
            override fun finish() {
                done = true
            }
        }, false)
        waitFor { done }
    }

    /** Answers the activity's last permission request. */
    fun answerPermissions(activity: Activity, grant: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        if (grant) shadowOf(app).grantPermissions(*request.requestedPermissions)
        // The system's answer also ends the request in flight, so that the next one is asked.
        Activity::class.java.getDeclaredField("mHasCurrentPermissionsRequest").apply { isAccessible = true }.setBoolean(activity, false)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The next screen the activity started, passing over the system's permission requests. */
    fun startedActivity(activity: Activity): Intent? {
        var intent = shadowOf(activity).nextStartedActivity
        while (intent?.action == "android.content.pm.action.REQUEST_PERMISSIONS") intent = shadowOf(activity).nextStartedActivity
        return intent
    }

    /** A real JPEG photo with a colour gradient. */
    fun photo(file: File = File(app.filesDir, "photo.jpg")): File {
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        for (x in 0 until 64) for (y in 0 until 48) bitmap.setPixel(x, y, Color.rgb(x * 4, y * 5, 128))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file
    }

    companion object {
        val server: StandInServer by lazy { StandInServer.start(0) }
    }
}
