package logging

import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic

/** Logs [message] at debug level under [topic] through [Logger]. */
fun d(topic: LogTopic = LogTopic.NONE, message: () -> String) = Logger.d(topic, message)
