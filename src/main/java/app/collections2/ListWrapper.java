/*
 * Iterable wrapper whose emptiness and iteration come from the AbstractFixedList in delegate,
 * which must be assigned before either method is called.
 */
package app.collections2;

import markers.MarkerInterface;

import java.util.Iterator;

public abstract class ListWrapper implements Iterable, MarkerInterface {
    public AbstractFixedList delegate;

    public final boolean isEmpty() {
        return this.delegate.size() == 0;
    }

    @Override
    public final Iterator iterator() {
        return this.delegate.iterator();
    }
}
