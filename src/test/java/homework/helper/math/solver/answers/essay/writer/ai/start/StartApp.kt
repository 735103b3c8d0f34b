/*
 * Launches MainActivity under Robolectric with native graphics and a fixed phone-sized screen. It
 * idles the main looper until the navigation graph has a destination or the time limit runs out.
 * It then prints the activity state, the destination and an indented tree of visible views, and
 * tries to render the window to a PNG. The companion main lets it run outside a test runner and
 * exits with 0 only when the run passed.
 */
package homework.helper.math.solver.answers.essay.writer.ai.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import homework.helper.math.solver.answers.essay.writer.ai.MainActivity
import homework.helper.math.solver.answers.essay.writer.ai.R
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Not a test: starts the app under Robolectric as Android starts it (the manifest's SolvoApp, then the launcher
 * MainActivity), waits past the splash and prints where the app is. Run with `mvn test-compile exec:exec@start`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The limit comes from start.seconds, which defaults to 15. For example, 15 sets a
        // deadline 15 × 1000 = 15000 ms from now.
        val end = System.currentTimeMillis() + System.getProperty("start.seconds", "15").toLong() * 1000
        // The main looper only runs when idled, so it is idled in a loop, with 50 ms sleeps that
        // give background work time to finish.
        while (System.currentTimeMillis() < end && navHost.navController.currentDestination == null) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // About one more second of idling after a destination appears lets the first screen settle
        // before it is dumped.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        val destination = navHost.navController.currentDestination
        println("START: ${activity.javaClass.name} is ${activity.lifecycle.currentState}")
        // The destination may still be null if time ran out, and when a destination has no label
        // the navigator name is printed instead.
        println("START: destination ${destination?.let { activity.resources.getResourceEntryName(it.id) }} (${destination?.label ?: destination?.navigatorName})")
        dump(activity.window.decorView, 0)
        val out = File(System.getProperty("start.png", "target/start.png"))
        try {
            val root = activity.window.decorView
            // createBitmap throws for a zero width or height, and drawing needs native graphics.
            // The catch turns either failure into a printed note.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("START: screenshot ${out.absolutePath}")
        } catch (e: Throwable) {
            println("START: no screenshot on this machine ($e)")
        }
    }

    private fun dump(view: View, depth: Int) {
        // A view that is not shown is skipped together with all of its children.
        if (!view.isShown) return
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        // Only positive ids are looked up, and an id with no resource entry name prints nothing
        // instead of failing the dump.
        val id = if (view.id > 0) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        println("START: " + "  ".repeat(depth) + view.javaClass.simpleName + id + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1)
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            // Ends the JVM with 0 only when every test passed, and with 1 otherwise.
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
