package homework.helper.math.solver.answers.essay.writer.ai.lib.logger

import logging.Logger

fun logI(message: () -> String = { "" }) = Logger.log(LogLevel.INFO, LogTopic.NONE, message)

fun logW(message: () -> String = { "" }) = Logger.log(LogLevel.WARNING, LogTopic.NONE, message)

fun logE(message: () -> String = { "" }) = Logger.log(LogLevel.ERROR, LogTopic.NONE, message)

fun logd(topic: LogTopic, message: () -> String = { "" }) = Logger.log(LogLevel.DEBUG, topic, message)

fun logw(topic: LogTopic, message: () -> String = { "" }) = Logger.log(LogLevel.WARNING, topic, message)
