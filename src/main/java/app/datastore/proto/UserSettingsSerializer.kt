/*
 * Converts AppState to and from bytes for userSettingsDataStore, with a preset default for first
 * use and for failed reads.
 */
package app.datastore.proto

import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object UserSettingsSerializer : Serializer<AppState> {
    /**
     * Seeds previous version "1.0.0", in-app review enabled and zero rewarded videos. DataStore
     * returns this value when no file exists yet.
     */
    override val defaultValue: AppState = AppState.newBuilder()
        .setPreviousVersion("1.0.0")
        .setInAppReviewEnabled(true)
        .setRewardedVideoWatched(0)
        .build() as AppState

    /**
     * Parse and I/O failures are logged and replaced by that default.
     */
    override suspend fun readFrom(input: InputStream): AppState = input.use {
        try {
            AppState.parseFromStream(it)
        } catch (exception: InvalidProtocolBufferException) {
            logging.Logger.log(LogLevel.ERROR)
            defaultValue
        } catch (exception: IOException) {
            logging.Logger.log(LogLevel.ERROR)
            defaultValue
        }
    }
    override suspend fun writeTo(t: AppState, output: OutputStream) = t.writeTo(output)
}
