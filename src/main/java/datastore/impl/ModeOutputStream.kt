/*
 * Adapts three kinds of target to java.io.OutputStream and picks its behavior on each call from a
 * mode fixed at construction; the file constructor sets mode 0, and the sink constructor takes the
 * mode from its caller.
 */
package datastore.impl

import app.io.BufferedSink
import app.io.RealBufferedSink
import app.io.SinkBuffer
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * Output stream over a file (mode 0), a sink buffer (mode 1) or a buffered sink (any other mode).
 */
internal class ModeOutputStream private constructor(
    private val mode: Int,
    private val wrapped: Any,
) : OutputStream() {

    /**
     * The caller must pick a mode that matches the sink's real type: mode 1 casts it to SinkBuffer
     * and other modes to RealBufferedSink, and a mismatch throws ClassCastException.
     */
    constructor(sink: BufferedSink, mode: Int) : this(mode, sink)

    constructor(fileOutputStream: FileOutputStream) : this(0, fileOutputStream)

    private fun release() {}
    private fun afterWrite() {}
    private fun onClose() {}

    /**
     * Only the buffered-sink mode closes what it wraps; the file and buffer modes leave their
     * target open.
     */
    override fun close() {
        when (mode) {
            0, 1 -> {}
            else -> (wrapped as RealBufferedSink).close()
        }
    }

    @Throws(IOException::class)
    override fun flush() {
        when (mode) {
            0 -> (wrapped as FileOutputStream).flush()
            1 -> {}
            else -> {
                val sink = wrapped as RealBufferedSink
                // Flushing a closed sink is skipped silently, while writes to it throw.
                if (!sink.closed) {
                    sink.flush()
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun write(b: ByteArray) {
        // Outside mode 0, the inherited whole-array write forwards to the ranged write below.
        when (mode) {
            0 -> (wrapped as FileOutputStream).write(b)
            else -> super.write(b)
        }
    }

    @Throws(IOException::class)
    override fun write(b: ByteArray, off: Int, len: Int) {
        when (mode) {
            0 -> (wrapped as FileOutputStream).write(b, off, len)
            1 -> (wrapped as SinkBuffer).write(b, off, len)
            else -> {
                val sink = wrapped as RealBufferedSink
                if (sink.closed) {
                    throw IOException("closed")
                }
                sink.buffer.write(b, off, len)
                sink.emitCompleteSegments()
            }
        }
    }

    @Throws(IOException::class)
    override fun write(b: Int) {
        when (mode) {
            0 -> (wrapped as FileOutputStream).write(b)
            1 -> (wrapped as SinkBuffer).writeByte(b)
            else -> {
                val sink = wrapped as RealBufferedSink
                if (sink.closed) {
                    throw IOException("closed")
                }
                // Only the low eight bits of b are kept, so 300 writes 44.
                sink.buffer.writeByte(b.toByte().toInt())
                sink.emitCompleteSegments()
            }
        }
    }

    /**
     * Modes 1 and 2 describe the wrapped sink; all other modes fall back to the default identity
     * string.
     */
    override fun toString(): String = when (mode) {
        1 -> "$wrapped.outputStream()"
        2 -> "$wrapped.outputStream()"
        else -> super.toString()
    }
}
