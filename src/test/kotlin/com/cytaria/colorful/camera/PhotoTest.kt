/*
 * Follows a photo from capture through server processing to the result screens. TakeCamActivity
 * asks the system camera for a picture and hands the saved file, with its type, to
 * PictureHcActivity. That screen sends the image to an endpoint chosen by type and sets savePath
 * once the new image is stored, or finishes on failure. Its unlock button then opens
 * ResultCameraActivity or, for type 5, ImgEnhanceActivity; with ads on, this happens only once the
 * full-video ad closes.
 */
package com.cytaria.colorful.camera

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import com.cytaria.colorful.camera.ui.camera.ImgEnhanceActivity
import com.cytaria.colorful.camera.ui.camera.PictureHcActivity
import com.cytaria.colorful.camera.ui.camera.ResultCameraActivity
import com.cytaria.colorful.camera.ui.camera.TakeCamActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class PhotoTest : AppTest() {
    private fun camera(type: Int) = Robolectric.buildActivity(
        TakeCamActivity::class.java, Intent().putExtra("type", type).putExtra("isTake", true)
    ).setup().get()

    /**
     * Waits until the screen has either stored its result or is finishing, so tests can check both
     * success and failure.
     */
    private fun process(type: Int, input: File = photo()): PictureHcActivity {
        val intent = Intent().putExtra("imageUri", input.absolutePath).putExtra("type", type)
        val screen = Robolectric.buildActivity(PictureHcActivity::class.java, intent).setup().get()
        waitFor { screen.savePath != null || screen.isFinishing }
        return screen
    }

    /**
     * Samples every 8th column and every 6th row of a 64x48 image, 64 points in all, and returns
     * true if any pixel differs; both images must be at least that size.
     */
    private fun differs(a: String, b: String): Boolean {
        val x = BitmapFactory.decodeFile(a)
        val y = BitmapFactory.decodeFile(b)
        return (0 until 48 step 6).any { row -> (0 until 64 step 8).any { x.getPixel(it, row) != y.getPixel(it, row) } }
    }

    @Test
    fun cameraPhotoGoesToProcessing() {
        val activity = camera(4)
        val capture = startedActivity(activity)!!
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The test plays the camera: it writes a JPEG into the URI the activity supplied, then
        // returns RESULT_OK.
        app.contentResolver.openOutputStream(output)!!.use { it.write(photo().readBytes()) }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null)
        val next = startedActivity(activity)!!
        assertEquals(PictureHcActivity::class.java.name, next.component!!.className)
        assertEquals(4, next.getIntExtra("type", 0))
        // The path handed on points to a non-empty file, so the picture written to the output URI
        // reached a file.
        assertTrue(File(next.getStringExtra("imageUri")!!).length() > 0)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cancelledCaptureCloses() {
        val activity = camera(1)
        // A cancelled capture starts no screen and closes the camera activity.
        shadowOf(activity).receiveResult(startedActivity(activity), Activity.RESULT_CANCELED, null)
        assertNull(startedActivity(activity))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun processingSavesTheResultAndUnlockOpensIt() {
        val input = photo()
        val screen = process(1, input)
        // Type 1 makes exactly one server request, to style_trans.
        assertEquals(listOf("style_trans"), server.imageRequests)
        assertTrue(differs(input.path, screen.savePath!!))
        // After a successful result, the title bar shows and iv_composition is hidden.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ly_title_top).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.iv_composition).visibility)

        screen.findViewById<View>(R.id.ly_view_unlock_video).performClick()
        val result = startedActivity(screen)!!
        assertEquals(ResultCameraActivity::class.java.name, result.component!!.className)
        assertEquals(screen.savePath, result.getStringExtra("savePath"))
        assertTrue(screen.isFinishing)
        val shown = Robolectric.buildActivity(ResultCameraActivity::class.java, result).setup().get()
        assertNotNull(shown.findViewById<ImageView>(R.id.iv_result).drawable)
    }

    @Test
    fun everyTypeComesBackAsANewImageFromItsOwnEndpoint() {
        val input = photo()
        // The same input goes through types 1 to 5 in turn; the endpoint list below gives the
        // order, type by type.
        for (type in 1..5) assertTrue(differs(input.path, process(type, input).savePath!!))
        assertEquals(listOf("style_trans", "selfie_anime", "colourize", "dehaze", "contrast_enhance"), server.imageRequests)
    }

    @Test
    fun enhanceResultShowsTheOriginalBesideTheResult() {
        val input = photo()
        // Type 5 leads to ImgEnhanceActivity, which also receives the original path as firstImage.
        val screen = process(5, input)
        screen.findViewById<View>(R.id.ly_view_unlock_video).performClick()
        val result = startedActivity(screen)!!
        assertEquals(ImgEnhanceActivity::class.java.name, result.component!!.className)
        assertEquals(input.absolutePath, result.getStringExtra("firstImage"))
        val shown = Robolectric.buildActivity(ImgEnhanceActivity::class.java, result).setup().get()
        assertNotNull(shown.findViewById<ImageView>(R.id.iv_first).drawable)
        assertNotNull(shown.findViewById<ImageView>(R.id.iv_result).drawable)
    }

    @Test
    fun withAdsOnTheResultOpensWhenTheFullVideoAdCloses() {
        loadRules(adsOn = true)
        val screen = process(2)
        screen.findViewById<View>(R.id.ly_view_unlock_video).performClick()
        // Right after the click nothing has started yet; the result opens only when the looper
        // runs and the ad closes.
        assertNull(shadowOf(screen).peekNextStartedActivity())
        waitFor { true }
        assertEquals(ResultCameraActivity::class.java.name, startedActivity(screen)!!.component!!.className)
    }

    @Test
    fun unreachableServerToastsAndCloses() {
        // Points the server address at a host that cannot be reached; the screen reads it from
        // this property when it calls.
        System.setProperty("colorful.server", "http://unreachable.invalid/")
        val screen = process(3)
        assertTrue(screen.isFinishing && screen.savePath == null)
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast())
    }
}
