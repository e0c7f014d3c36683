/*
 * Launches the app through StartTest.launch with the BackendStandIn server started once for the
 * class. It prints the current destination's resource entry name and each visible text, then
 * renders the window into target/start.png.
 */
package com.galvovel.izurvive.ui

import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: boots the program as StartTest does, prints what the screen shows
 * and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {

    @Test
    fun start() {
        val activity = StartTest.launch().get()
        // With no current destination it falls back to id 0, for which getResourceEntryName
        // throws.
        val name = activity.resources.getResourceEntryName(StartTest.destination(activity) ?: 0)
        println("screen: $name")
        StartTest.screenText(activity.window.decorView).forEach { println("  $it") }
        val png = File("target/start.png")
        StartTest.savePng(activity, png)
        println("saved ${png.absolutePath}")
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = StartTest.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = StartTest.stopBackend()
    }
}
