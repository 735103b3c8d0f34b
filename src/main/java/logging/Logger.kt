/*
 * One process-wide logger that filters by level and topic before writing to Logcat under a single
 * tag. createLogger sets all three settings at once, while setLevel and setLogLevel change only
 * the level. The fields are @Volatile, so a change made on one thread is seen by the others.
 * Messages are lambdas and are built only after the filters pass.
 */
package logging

import android.util.Log
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogOutput
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic

/** The app's logger: writes lines of an enabled topic at or above the set level to its output. */
object Logger {

    private const val TAG = "Solvo"

    @Volatile
    private var topic: LogTopic = LogTopic.ALL

    @Volatile
    private var level: LogLevel = LogLevel.ERROR

    @Volatile
    private var output: LogOutput = LogOutput.CONSOLE

    fun createLogger(topic: LogTopic, level: LogLevel, output: LogOutput) {
        this.topic = topic
        this.level = level
        this.output = output
    }

    fun setLogLevel(level: LogLevel) {
        this.level = level
    }

    fun setLevel(level: LogLevel) = setLogLevel(level)

    /** The lowest level that is written. */
    val minLevel: LogLevel
        get() = level

    /**
     * Uses LogLevel's natural order; with the default ERROR, only levels ordered at or after ERROR
     * are written.
     */
    fun isEnabled(level: LogLevel): Boolean = level >= this.level

    fun log(level: LogLevel, topic: LogTopic = LogTopic.NONE, message: () -> String = { "" }) {
        // With topic ALL, every topic passes. Otherwise only calls naming that exact topic pass,
        // so calls left at NONE are dropped unless the set topic is NONE.
        if (!isEnabled(level) || (this.topic != LogTopic.ALL && this.topic != topic)) return
        val text = message()
        when (output) {
            LogOutput.CONSOLE -> when (level) {
                LogLevel.ERROR -> Log.e(TAG, text)
                LogLevel.WARNING -> Log.w(TAG, text)
                LogLevel.INFO -> Log.i(TAG, text)
                else -> Log.d(TAG, text)
            }
        }
    }

    fun d(topic: LogTopic = LogTopic.NONE, message: () -> String) = log(LogLevel.DEBUG, topic, message)

    fun d(message: String = "") = log(LogLevel.DEBUG) { message }

    /**
     * An empty message is dropped and the stack trace, if any, goes on its own line; with neither,
     * an empty line is logged.
     */
    fun e(topic: LogTopic = LogTopic.NONE, throwable: Throwable? = null, message: () -> String = { "" }) =
        log(LogLevel.ERROR, topic) { listOfNotNull(message().ifEmpty { null }, throwable?.stackTraceToString()).joinToString("\n") }
}
