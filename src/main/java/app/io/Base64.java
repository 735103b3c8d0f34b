/*
 * Builds the standard Base64 alphabet as a byte array once, when the class loads, by encoding its
 * 64 characters as UTF-8.
 */
package app.io;

import okio.ByteString;

/**
 * Base64 alphabet constants.
 */
public abstract class Base64 {

    public static final byte[] BASE64_ALPHABET;

    static {
        // Index i holds the byte for the i-th character; for example, index 26 holds 'a'.
        BASE64_ALPHABET =
                ByteString.Companion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/")
                        .getData$okio();
        ByteString.Companion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }

}
