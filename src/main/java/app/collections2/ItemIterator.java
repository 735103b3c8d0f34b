/*
 * Iterator that yields exactly one value and then reports exhaustion. In mode 0 it reads the
 * element out of a Kotlin ObjectRef; any other mode returns the stored value as is.
 */
package app.collections2;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ItemIterator implements Iterator, KMappedMarker {
    /**
     * True until next has returned the value. Once cleared it stays false, so a second call to
     * next throws NoSuchElementException.
     */
    public boolean pending;
    public final int mode;
    public final Object value;

    public ItemIterator(Object value, int mode) {
        this.mode = mode;
        this.value = value;
        this.pending = true;
    }

    @Override
    public final boolean hasNext() {
        switch (mode) {
            case 0:
                return this.pending;
            default:
                return this.pending;
        }
    }

    @Override
    public final Object next() {
        switch (mode) {
            case 0:
                // The element is read when next runs, not at construction, so the ref's element at
                // that moment is what gets returned.
                if (!this.pending) {
                    throw new NoSuchElementException();
                }
                this.pending = false;
                // Mode 0 unwraps an ObjectRef and returns its element, so value must be an ObjectRef in that
                // mode.
                return ((kotlin.jvm.internal.Ref.ObjectRef) this.value).element;
            default:
                if (!this.pending) {
                    throw new NoSuchElementException();
                }
                this.pending = false;
                return this.value;
        }
    }

    @Override
    public final void remove() {
        // Both modes reject removal; only the exception message differs.
        switch (mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException();
        }
    }
}
