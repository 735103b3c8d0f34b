/*
 * Wrappers over Logger.log that fix a level and, unless a topic is given, LogTopic.NONE. Messages
 * stay lambdas, so they are built only when Logger calls them.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.logger

import logging.Logger

fun logI(message: () -> String = { "" }) = Logger.log(LogLevel.INFO, LogTopic.NONE, message)

fun logW(message: () -> String = { "" }) = Logger.log(LogLevel.WARNING, LogTopic.NONE, message)

fun logE(message: () -> String = { "" }) = Logger.log(LogLevel.ERROR, LogTopic.NONE, message)

// The review manager's debug and error lines; a message that is no String logs as empty.
fun logd(message: () -> Any? = { "" }) = Logger.log(LogLevel.DEBUG, LogTopic.NONE) { message() as? String ?: "" }

fun loge(message: () -> Any? = { "" }) = Logger.log(LogLevel.ERROR, LogTopic.NONE) { message() as? String ?: "" }

/**
 * Shares its name with the Any? logd; passing a topic selects this overload.
 */
fun logd(topic: LogTopic, message: () -> String = { "" }) = Logger.log(LogLevel.DEBUG, topic, message)

fun logw(topic: LogTopic, message: () -> String = { "" }) = Logger.log(LogLevel.WARNING, topic, message)

/**
 * Takes the topic before the level, the reverse of Logger.log.
 */
fun log(topic: LogTopic, level: LogLevel, message: () -> String = { "" }) = Logger.log(level, topic, message)
