/*
 * Converts BonusState to and from bytes for userInviteProtoDataStore, defaulting to the empty
 * message.
 */
package app.datastore.proto

import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object UserInviteSerializer : Serializer<BonusState> {
    override val defaultValue: BonusState = BonusState.getDefaultInstance()

    /**
     * Any InvalidProtocolBufferException or other IOException is logged at error level and
     * answered with defaultValue, so a damaged file reads as a fresh state. The stream is closed
     * by use either way.
     */
    override suspend fun readFrom(input: InputStream): BonusState = input.use {
        try {
            BonusState.parseFromStream(it)
        } catch (exception: InvalidProtocolBufferException) {
            logging.Logger.log(LogLevel.ERROR)
            defaultValue
        } catch (exception: IOException) {
            logging.Logger.log(LogLevel.ERROR)
            defaultValue
        }
    }
    override suspend fun writeTo(t: BonusState, output: OutputStream) = t.writeTo(output)
}
