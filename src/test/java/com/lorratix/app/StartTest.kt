/*
 * Plays the app's start as the host would. The splash is checked partway through, then it must
 * hand over to the main activity and finish. A second test leaves the splash early and expects the
 * handover to wait until the user returns.
 */
package com.lorratix.app

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorratix.app.ui.main.MainActivity
import com.lorratix.app.ui.splash.EkgLineView
import com.lorratix.app.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 1, and the README's start command: it prints what the main screen shows. */
class StartTest : AppTest() {
    @Test
    fun splashShowsItsViewsThenOpensTheMainScreenAndLeavesTheBackStack() {
        assertTrue(RuntimeEnvironment.getApplication() is LorraTixApp)
        val splash = Launcher.tapIcon()
        assertTrue(splash is SplashActivity)
        // At 1.5 s the splash's views have reached their shown state, but no activity has started
        // yet.
        Launcher.idle(1500)
        assertEquals(1f, splash.findViewById<ImageView>(R.id.splashLogo).alpha)
        assertEquals(0.6f, splash.findViewById<View>(R.id.splashGlow).alpha)
        assertTrue(splash.findViewById<EkgLineView>(R.id.ekgLine).let { it.isShown && it.width > 0 })
        assertEquals(
            listOf("LorraTix", "Calculators and clinical scores for nurses"),
            Launcher.texts(splash.window.decorView)
        )
        assertEquals(null, shadowOf(splash).peekNextStartedActivity())

        // By 2.1 s the splash has started the main activity and is finishing, so it leaves the
        // back stack.
        Launcher.idle(600)
        assertTrue(splash.isFinishing)
        val main = Launcher.start(shadowOf(splash).nextStartedActivity)
        assertTrue(main is MainActivity)
        val screen = Launcher.texts(main.window.decorView)
        println(screen.joinToString("\n"))
        assertEquals(listOf("Dosage", "Dosage (D/H×Q)"), screen.take(2))
        assertTrue(screen.containsAll(listOf("Conversions", "Calculators", "Reference", "OK")))
    }

    @Test
    fun leavingTheSplashEarlyOpensNothingUntilTheUserReturns() {
        val splash = Launcher.tapIcon()
        Launcher.idle(1000)
        Launcher.home()
        // Three seconds pass while stopped, well past the 2.1 s a splash in the foreground needs,
        // and still nothing starts.
        Launcher.idle(3000)
        assertEquals(null, shadowOf(splash).peekNextStartedActivity())
        Launcher.returnToApp()
        // After resuming, 2.5 s is enough for the handover.
        Launcher.idle(2500)
        assertTrue(shadowOf(splash).nextStartedActivity.component!!.className.endsWith("MainActivity"))
    }
}
