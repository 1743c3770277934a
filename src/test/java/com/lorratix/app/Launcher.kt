package com.lorratix.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * The host's part, as Android plays it: the launcher icon's intent starts the manifest's launcher
 * activity, frames come only as time passes on the main thread, and an activity that the app
 * starts is started.
 */
object Launcher {
    private val running = mutableListOf<ActivityController<Activity>>()

    fun tapIcon(): Activity {
        val app = RuntimeEnvironment.getApplication()
        return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    fun start(intent: Intent): Activity {
        ShadowChoreographer.setPaused(true)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        running += controller
        idle(500)
        return controller.get()
    }

    /** Lets time pass on the main thread a frame at a time, each frame drawn in its turn. */
    fun idle(millis: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        var left = Duration.ofMillis(millis)
        while (left > Duration.ZERO) {
            val frame = minOf(ShadowChoreographer.getFrameDelay(), left)
            looper.idleFor(frame)
            left -= frame
        }
        looper.idle()
    }

    /** Taps the icon, waits out the splash and follows the activity it starts. */
    fun launch(): Activity {
        val splash = tapIcon()
        idle(2500)
        return start(shadowOf(splash).nextStartedActivity)
    }

    /** The Home button: the app's activities stop, and [returnToApp] starts them again. */
    fun home() = running.forEach { it.pause().stop() }

    fun returnToApp() = running.forEach { it.restart().resume() }

    /** Closes the app: its activities are destroyed, and with them what they still show. */
    fun quit() {
        running.forEach { it.pause().stop().destroy() }
        running.clear()
        idle(0)
    }

    /** The texts that the view shows, in screen order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
