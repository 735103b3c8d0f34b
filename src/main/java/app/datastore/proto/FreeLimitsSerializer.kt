/*
 * Converts UsageLimits to and from bytes for freeLimitsDataStore, using the empty message as the
 * default.
 */
package app.datastore.proto

import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object FreeLimitsSerializer : Serializer<UsageLimits> {
    override val defaultValue: UsageLimits = UsageLimits.getDefaultInstance()

    /**
     * use closes the stream in every outcome. InvalidProtocolBufferException is caught first and
     * any other IOException next; both are logged and turned into defaultValue.
     */
    override suspend fun readFrom(input: InputStream): UsageLimits = input.use {
        try {
            UsageLimits.parseFrom(it)
        } catch (exception: InvalidProtocolBufferException) {
            logging.Logger.log(LogLevel.ERROR)
            defaultValue
        } catch (exception: IOException) {
            logging.Logger.log(LogLevel.ERROR)
            defaultValue
        }
    }
    override suspend fun writeTo(t: UsageLimits, output: OutputStream) = t.writeTo(output)
}
