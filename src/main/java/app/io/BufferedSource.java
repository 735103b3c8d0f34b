package app.io;

import okio.Buffer;
import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.ByteString;

/**
 * A source that keeps a buffer and offers convenience read methods.
 */
public interface BufferedSource extends Source, ReadableByteChannel {

    /** Returns this source's buffer. */
    Buffer buffer();

    /** Returns an input stream to read data from this source. */
    InputStream inputStream();

    /**
     * Reads the bytes of this source and writes them to {@code sink}.
     */
    long readAll(BufferedSink sink);

    /** Reads a string decoded with {@code charset}. */
    String readString(Charset charset);

    /** Reads a byte string from this source. */
    ByteString readByteString();

    /** Matches the given {@code options} against this source. */
    int select(ByteStringList options);

    /** Skips and discards the next {@code byteCount} bytes from the source. */
    void skip(long byteCount) throws EOFException;

    /** Returns the index of {@code bytes} in this source. */
    long indexOf(ByteString bytes);

    /** Returns the index of an element of {@code targetBytes} in this source. */
    long indexOfElement(ByteString targetBytes);

    /** Returns true if this source's bytes match {@code bytes}. */
    boolean rangeEquals(ByteString bytes);

    /** Returns true if {@code byteCount} bytes can be read. */
    boolean canRead(long byteCount);

    /** Reads bytes from this source into a new array. */
    byte[] readBytes();

}
