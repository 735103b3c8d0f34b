/*
 * Converts TaskLimits to and from bytes for reviewLimitsDataStore, with the empty message as the
 * default.
 */
package app.datastore.proto

import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object ReviewLimitsSerializer : Serializer<TaskLimits> {
    override val defaultValue: TaskLimits = TaskLimits.getDefaultInstance()

    /**
     * Closes the stream via use. On a parse or I/O error it logs at error level and returns
     * defaultValue instead of throwing.
     */
    override suspend fun readFrom(input: InputStream): TaskLimits = input.use {
        try {
            TaskLimits.parseFrom(it)
        } catch (exception: InvalidProtocolBufferException) {
            logging.Logger.log(LogLevel.ERROR)
            defaultValue
        } catch (exception: IOException) {
            logging.Logger.log(LogLevel.ERROR)
            defaultValue
        }
    }
    /**
     * Serializes the message unchanged.
     */
    override suspend fun writeTo(t: TaskLimits, output: OutputStream) = t.writeTo(output)
}
