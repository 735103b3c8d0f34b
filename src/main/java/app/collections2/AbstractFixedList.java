/*
 * Abstract indexed list contract: a size, positional get, a set that takes an ElementVisitor, and
 * an iterator for for-each loops.
 */
package app.collections2;

import markers.MarkerInterface;

import visitors.ElementVisitor;

import java.util.Iterator;

public abstract class AbstractFixedList implements Iterable, MarkerInterface {
    public abstract int size();

    public abstract void set(int i, ElementVisitor elementVisitor);

    public abstract Object get(int i);

    @Override
    public abstract Iterator iterator();
}
