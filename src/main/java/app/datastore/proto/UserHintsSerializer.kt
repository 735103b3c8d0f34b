/*
 * Converts WolframSettings to and from bytes for userHintsDataStore, defaulting to the empty
 * message.
 */
package app.datastore.proto

import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object UserHintsSerializer : Serializer<WolframSettings> {
    override val defaultValue: WolframSettings = WolframSettings.getDefaultInstance()

    /**
     * Reads through parseFromStream inside use, so the stream is closed afterwards. Parse and I/O
     * failures are logged and yield defaultValue, and the stored data is then overwritten by the
     * next write.
     */
    override suspend fun readFrom(input: InputStream): WolframSettings = input.use {
        try {
            WolframSettings.parseFromStream(it)
        } catch (exception: InvalidProtocolBufferException) {
            logging.Logger.log(LogLevel.ERROR)
            defaultValue
        } catch (exception: IOException) {
            logging.Logger.log(LogLevel.ERROR)
            defaultValue
        }
    }
    override suspend fun writeTo(t: WolframSettings, output: OutputStream) = t.writeTo(output)
}
