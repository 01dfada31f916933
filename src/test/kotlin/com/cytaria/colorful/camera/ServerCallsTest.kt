/*
 * Checks the calls the view models make through the local server: feedback, update checks, and the
 * wrapping of thrown errors by safeApiCall. Each view model launches a job and posts an accepted
 * answer to its LiveData. A failure leaves the value null, so tests wait on the job or on the
 * value.
 */
package com.cytaria.colorful.camera

import com.cytaria.colorful.camera.bean.CommonResultData
import com.cytaria.colorful.camera.bean.Feedback
import com.cytaria.colorful.camera.bean.WmUpdateRequest
import com.cytaria.colorful.camera.model.FeedbackViewModel
import com.cytaria.colorful.camera.model.MainViewModel
import com.cytaria.colorful.camera.ui.home.MainActivity
import com.cytaria.colorful.camera.util.safeApiCall
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class ServerCallsTest : AppTest() {
    /**
     * Takes an instance of T from the global Koin container the app started.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    @Test
    fun feedbackReachesTheServerAndOnlyItsAnswer200IsKept() {
        val model = koin<FeedbackViewModel>()
        model.getFeedback(Feedback("", "me"))
        model.getFeedback(Feedback("nice app", "me"))
        waitFor { model.resultLiveData.value != null }
        // Both feedbacks reach the server, but only the reply to the non-empty one is kept.
        assertEquals("feedback received: nice app", model.resultLiveData.value)
        assertEquals(setOf("", "nice app"), server.feedbacks.map { it["content"] }.toSet())

        System.setProperty("colorful.server", "http://unreachable.invalid/")
        val offline = koin<FeedbackViewModel>()
        val job = offline.getFeedback(Feedback("again"))
        waitFor { job.isCompleted }
        // With the server unreachable, the job completes and no result is posted.
        assertNull(offline.resultLiveData.value)
    }

    @Test
    fun homeAsksForAnUpdateOnStartAndKeepsANewerVersion() {
        server.latestVersionCode = 3
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.mViewModel.mainUpdateLiveData.value != null }
        // MainActivity asks on start; server version 3, newer than the app's, is kept in the
        // LiveData.
        assertEquals(3, main.mViewModel.mainUpdateLiveData.value!!.versionCode)
    }

    @Test
    fun alreadyLatestShowsAToast() {
        val model = koin<MainViewModel>()
        val job = model.getMainUpdate(WmUpdateRequest(2))
        waitFor { job.isCompleted }
        // Asking with version 2 when the server's latest is 2 posts nothing and shows a toast.
        assertNull(model.mainUpdateLiveData.value)
        assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun safeApiCallTurnsAThrownExceptionIntoAnError() {
        val failure = IOException("down")
        val result = runBlocking { safeApiCall<String> { throw failure } }
        // The Error holds the very exception that was thrown, not a copy.
        assertTrue(result is CommonResultData.Error && result.exception === failure)
    }
}
