package app.collections2;

import markers.MarkerInterface;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator over exactly one element; hasNext stays true until the first next().
 */
public final class ItemIterator implements Iterator, MarkerInterface {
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
                if (!this.pending) {
                    throw new NoSuchElementException();
                }
                this.pending = false;
                // Mode 0 unwraps a Box and returns its element, so value must be a Box in that
                // mode.
                return ((Box) this.value).element;
            default:
                // In either mode, a second call to next() throws NoSuchElementException.
                if (!this.pending) {
                    throw new NoSuchElementException();
                }
                this.pending = false;
                return this.value;
        }
    }

    @Override
    public final void remove() {
        // Removal is never supported; only the exception message depends on mode.
        switch (mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException();
        }
    }
}
