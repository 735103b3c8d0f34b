/*
 * Converts FirebaseLimits to and from bytes for firebaseRemoteOneTimeParameterDataStore, and
 * recovers from read failures with a preset default.
 */
package app.datastore.proto

import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object FirebaseOneTimeParameterSerializer : Serializer<FirebaseLimits> {
    /**
     * Both limit fields start at -1 instead of the protobuf zero. Readers get this value before
     * any write and after any failed read.
     */
    override val defaultValue: FirebaseLimits = FirebaseLimits.newBuilder()
        .setFirebaseNumberLimit(-1)
        .setFirebaseFrequencyOfLimitsInDays(-1)
        .build() as FirebaseLimits

    /**
     * Parse errors and other I/O errors are logged and mapped to defaultValue.
     */
    override suspend fun readFrom(input: InputStream): FirebaseLimits = input.use {
        try {
            FirebaseLimits.parseFromStream(it)
        } catch (exception: InvalidProtocolBufferException) {
            logging.Logger.log(LogLevel.ERROR)
            defaultValue
        } catch (exception: IOException) {
            logging.Logger.log(LogLevel.ERROR)
            defaultValue
        }
    }
    override suspend fun writeTo(t: FirebaseLimits, output: OutputStream) = t.writeTo(output)
}
