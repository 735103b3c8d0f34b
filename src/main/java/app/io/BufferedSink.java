package app.io;

import okio.Buffer;
import java.nio.channels.WritableByteChannel;

import okio.ByteString;

/**
 * A sink that keeps a buffer and offers convenience write methods.
 */
public interface BufferedSink extends Sink, WritableByteChannel {

    /** Returns this sink's buffer. */
    Buffer buffer();

    /**
     * Writes all bytes from {@code source} to this sink.
     */
    long writeAll(Source source);

    /**
     * Writes a byte string to this sink.
     *
     * @return this sink.
     */
    BufferedSink writeByteString(ByteString byteString);

    /**
     * Writes {@code string} encoded as UTF-8.
     *
     * @return this sink.
     */
    BufferedSink writeUtf8(String string);

    /**
     * Writes the characters from {@code beginIndex} to {@code endIndex} of {@code string} as UTF-8.
     *
     * @return this sink.
     */
    BufferedSink writeUtf8Range(int beginIndex, int endIndex, String string);

    /** Flushes buffered data. */
    @Override
    void flush();

    /** Writes a byte to this sink. */
    BufferedSink writeByte(int b);

    /** Writes a 64-bit long to this sink. */
    BufferedSink writeLong(long v);

    /** Writes a byte array to this BufferedSink */
    BufferedSink write(byte[] source);

    /** Write a range of a byte array to this BufferedSink */
    BufferedSink writeRange(int offset, byte[] array, int byteCount);
}
