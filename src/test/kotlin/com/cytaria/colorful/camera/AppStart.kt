/*
 * Walks a first launch from splash to home and prints the visible text of each screen and dialog
 * instead of asserting, so the output shows what a new user sees. Each step waits for the server
 * call or the looper time that the next step needs.
 */
package com.cytaria.colorful.camera

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cytaria.colorful.camera.ui.home.MainActivity
import com.cytaria.colorful.camera.ui.splash.SplashActivityZs
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** The README's start: a new user launches the app on the stand-in server, agrees, grants, and reaches home. */
class AppStart : AppTest() {
    /**
     * Collects the text of visible TextViews depth-first. A view that is not VISIBLE hides its
     * whole subtree, even children that are visible.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun show(screen: String, activity: Activity) = println("[$screen] " + texts(activity.window.decorView).joinToString(" | "))

    private fun showDialog() = ShadowDialog.getLatestDialog().let { println("  dialog: " + texts(it.window!!.decorView).joinToString(" | ")) }

    @Test
    fun newUser() {
        println("Stand-in server on " + server.url())
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        show("SplashActivityZs", splash)
        showDialog()
        println("  -> agree")
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        waitFor { server.switchRequests.isNotEmpty() }
        // Advances the looper clock by 500 ms so the delayed permission dialog is showing when it
        // is printed.
        idleFor(500)
        showDialog()
        println("  -> grant phone state")
        answerPermissions(splash, true)
        idleFor(500)
        showDialog()
        println("  -> grant storage")
        answerPermissions(splash, true)
        waitFor { server.reports.isNotEmpty() && server.activations.isNotEmpty() }
        println("  config rules, report and device activation sent; home opens in 4 s")
        // Home is started only after four seconds of looper time, so the intent is read after
        // idling.
        idleFor(4000)
        val intent = startedActivity(splash)!!
        // Robolectric only records started intents, so home is built by hand from the recorded
        // one.
        val home = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitFor { home.findViewById<View>(R.id.fl_main) != null }
        show("MainActivity/HomeFragment", home)
        ShadowAlertDialog.reset()
    }
}
