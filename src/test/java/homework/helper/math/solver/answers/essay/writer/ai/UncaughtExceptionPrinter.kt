/*
 * A JUnit RunListener that installs a process-wide default uncaught-exception handler when the run
 * starts. From then on, a background thread's crash is reported on stderr instead of passing
 * unseen.
 */
package homework.helper.math.solver.answers.essay.writer.ai

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Surefire's run listener: a background thread's uncaught exception is printed with its thread, as Android's
 * default handler reports it. AppLovin's crash handler hands an exception on to the handler it found at its start
 * and, with none there (as in a plain JVM), ends the test JVM without a word.
 */
class UncaughtExceptionPrinter : RunListener() {
    override fun testRunStarted(description: Description?) {
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            System.err.println("Uncaught exception in $thread")
            // The handler only prints; the failing thread still ends, and the test run carries on.
            error.printStackTrace()
        }
    }
}
