/*
 * Exposes an array of ByteStrings as a read-only random-access list, paired with an int array
 * called trie. Size and get read the array directly. contains, indexOf and lastIndexOf reject
 * non-ByteString arguments before falling back on the base list's search.
 */
package app.io;

import java.util.RandomAccess;

import kotlin.collections.AbstractList;

import okio.ByteString;

/**
 * An immutable list of byte strings with an accompanying int table.
 */
public final class ByteStringList extends AbstractList implements RandomAccess {

    public static final int INDEX_BASE;

    static {
        INDEX_BASE = 0;
    }

    public final ByteString[] byteStrings;
    public final int[] trie;

    public ByteStringList(ByteString[] byteStrings, int[] trie) {
        this.byteStrings = byteStrings;
        this.trie = trie;
    }

    @Override
    public final Object get(int index) {
        // An index outside 0 to length minus 1 throws ArrayIndexOutOfBoundsException from the
        // array access.
        return byteStrings[index];
    }

    @Override
    public final boolean contains(Object obj) {
        // Anything that is not a ByteString, including null, returns false without searching.
        if (!(obj instanceof ByteString)) {
            return false;
        }
        return super.contains((ByteString) obj);
    }

    @Override
    public final int indexOf(Object obj) {
        // Null or a non-ByteString returns -1, the list convention for not found.
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.indexOf((ByteString) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.lastIndexOf((ByteString) obj);
    }

    @Override
    public final int getSize() {
        return this.byteStrings.length;
    }

}
