package homework.helper.math.solver.answers.essay.writer.ai.lib.logger

import logging.Logger

/** Logs a debug line (logging.Logger) for the calling object. */
fun Any.logd(message: () -> String) = Logger.d(LogTopic.NONE) { "${javaClass.simpleName}: ${message()}" }
