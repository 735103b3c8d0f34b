/*
 * Converts InterstitialAdState to and from bytes for interstitialAdSettingsDataStore, starting
 * from the empty message.
 */
package app.datastore.proto

import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object InterstitialAdSettingsSerializer : Serializer<InterstitialAdState> {
    override val defaultValue: InterstitialAdState = InterstitialAdState.getDefaultInstance()

    /**
     * A corrupt or unreadable file does not fail the DataStore read: the error is logged and
     * defaultValue is returned. Other exception types still propagate.
     */
    override suspend fun readFrom(input: InputStream): InterstitialAdState = input.use {
        try {
            InterstitialAdState.parseFrom(it)
        } catch (exception: InvalidProtocolBufferException) {
            logging.Logger.log(LogLevel.ERROR)
            defaultValue
        } catch (exception: IOException) {
            logging.Logger.log(LogLevel.ERROR)
            defaultValue
        }
    }
    /**
     * Writes the message straight to DataStore's output stream.
     */
    override suspend fun writeTo(t: InterstitialAdState, output: OutputStream) = t.writeTo(output)
}
