package app.io;

import okio.Buffer;
import okio.Timeout;
import java.io.Closeable;
import java.io.Flushable;

/**
 * Receives a stream of bytes.
 */
public interface Sink extends Closeable, Flushable {

    /**
     * Writes {@code byteCount} bytes from {@code source} to this sink.
     */
    void write2(Buffer source, long byteCount);

    /** Pushes all buffered bytes to their final destination. */
    @Override
    void flush();

    /**
     * Returns the timeout for this sink.
     */
    Timeout timeout();

    /**
     * Closes this sink and releases the resources it holds.
     */
    @Override
    void close();
}
