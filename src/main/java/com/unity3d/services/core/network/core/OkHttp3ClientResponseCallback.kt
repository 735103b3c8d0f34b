/*
 * Bridges an asynchronous OkHttp call to a suspended coroutine by resuming the given continuation
 * exactly once per outcome. On a successful response, the body is streamed in one of two ways. If
 * a Cache-Control header is present and lacks no-cache, it goes to the file. Otherwise it goes to
 * an in-memory buffer. The continuation is then resumed with the file or the bytes. While writing
 * to the file, a state flow sampled every second logs progress on the client's IO dispatcher.
 * Transport failures, unsuccessful status codes and read errors resume with an IOException.
 */
package com.unity3d.services.core.network.core

import com.unity3d.services.core.log.DeviceLog
import com.unity3d.services.core.network.model.HttpRequest
import java.io.File
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okio.buffer
import okio.sink

internal class OkHttp3ClientResponseCallback (
    private val continuation: CancellableContinuation<OkHttp3Client.RequestComplete>,
    private val client: OkHttp3Client,
    private val file: File,
    private val request: HttpRequest,
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeWithException(e)
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful.not()) {
            // Any status outside OkHttp's success range, such as 404, fails here with the code in
            // the message.
            continuation.resumeWithException(IOException("Network request failed with code ${response.code}"))
            return
        }

        try {
            response.body?.apply {
                val byteBufferLength = contentLength()
                val buffer = okio.Buffer()

                // A missing header yields null just like one containing no-cache, so the body then
                // stays in memory.
                val cacheSink = response.header("Cache-Control")?.let {
                    if (it.contains("no-cache").not()) {
                        if (file.exists().not()) {
                            file.createNewFile()
                        }

                        val sink = file.sink().buffer()

                        sink
                    } else {
                        null
                    }
                }

                // Progress exists only when writing to the file; otherwise progress and download
                // stay null and nothing is logged.
                val progress = cacheSink?.let { MutableStateFlow(0L) }

                // Logs the download percentage at most once per second while caching to file
                val download =
                    progress?.sample(1000L)
                        ?.filter { it > 0 }
                        ?.map { (it * 100 / byteBufferLength).toInt() }
                        ?.onEach {
                            // The percentage is bytes read times 100 over the content length, e.g.
                            // 500 of 2000 bytes gives 25.
                            DeviceLog.debug("Downloaded ${it}% of ${request.baseURL}")
                        }
                        ?.launchIn(CoroutineScope(client.dispatchers.io))


                var bytesWritten = 0L
                val source = source()
                try {
                    source.apply {
                        // Reading straight into the sink's buffer and then calling emit() pushes
                        // each chunk on to the file.
                        val sinkBuffer = cacheSink?.buffer ?: buffer

                        // Each read takes up to 8192 bytes, and -1 marks end of stream, which
                        // stops the sequence.
                        generateSequence { read(sinkBuffer, 8192L) }
                            .takeWhile { it != -1L }
                            .forEach {
                                bytesWritten += it
                                cacheSink?.emit()
                                progress?.value = bytesWritten
                            }
                    }
                } finally {
                    // The finally block runs even when a read throws, so the file sink, logging
                    // job, source and body are always released.
                    cacheSink?.close()
                    download?.cancel()
                    source.close()
                    close()
                }

                // With a sink the content is the file; otherwise it is every byte collected in the
                // buffer.
                val content = cacheSink?.let { file } ?: buffer.readByteString(buffer.size)

                continuation.resume(
                    OkHttp3Client.RequestComplete(
                        response = response,
                        content = content
                    )
                )
            } ?: continuation.resume(OkHttp3Client.RequestComplete(response))
        } catch (ex: IOException) {
            // Errors from file creation or reading resume the continuation exceptionally rather
            // than escaping to OkHttp.
            continuation.resumeWithException(ex)
        }
    }
}
