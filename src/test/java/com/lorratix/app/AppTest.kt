package com.lorratix.app

import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A test of the app as a user runs it; the app is closed after each test. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @After
    fun quit() = Launcher.quit()
}
