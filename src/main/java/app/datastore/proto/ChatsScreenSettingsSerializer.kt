/*
 * Converts the stored SessionState to and from bytes for chatsScreenSettingsDataStore, and falls
 * back to the empty message when reading fails.
 */
package app.datastore.proto

import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object ChatsScreenSettingsSerializer : Serializer<SessionState> {
    override val defaultValue: SessionState = SessionState.getDefaultInstance()

    /**
     * The stream is closed by use after parsing. A file that cannot be parsed or read is logged
     * and replaced by defaultValue, so callers never see these two exceptions.
     */
    override suspend fun readFrom(input: InputStream): SessionState = input.use {
        try {
            SessionState.parseFromStream(it)
        } catch (exception: InvalidProtocolBufferException) {
            logging.Logger.log(LogLevel.ERROR)
            defaultValue
        } catch (exception: IOException) {
            logging.Logger.log(LogLevel.ERROR)
            defaultValue
        }
    }
    override suspend fun writeTo(t: SessionState, output: OutputStream) = t.writeTo(output)
}
