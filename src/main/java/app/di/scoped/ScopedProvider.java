/*
 * Wraps a Supplier so that the delegate runs at most once and every later get returns the cached
 * result. It uses double-checked locking on the volatile instance field.
 */
package app.di.scoped;

import inject.Supplier;

public final class ScopedProvider implements Supplier {
    public static final Object UNINITIALIZED = new Object();
    public volatile Supplier delegate;
    public volatile Object instance;

    public static Supplier scope(Supplier supplier) {
        // Throws NullPointerException for a null supplier. An existing ScopedProvider is returned
        // as is, so caching is never layered twice.
        supplier.getClass();
        if (supplier instanceof ScopedProvider) {
            return supplier;
        }
        ScopedProvider scopedProvider = new ScopedProvider();
        scopedProvider.instance = UNINITIALIZED;
        scopedProvider.delegate = supplier;
        return scopedProvider;
    }

    @Override
    public final Object get() {
        Object obj = this.instance;
        Object obj2 = UNINITIALIZED;
        if (obj == obj2) {
            synchronized (this) {
                obj = this.instance;
                if (obj == obj2) {
                    obj = this.delegate.get();
                    // A recursive get from inside the delegate may already have stored a value; a
                    // different value means a cycle produced two instances.
                    Object obj3 = this.instance;
                    if (obj3 != obj2 && obj3 != obj) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + obj3 + " & " + obj + ". This is likely due to a circular dependency.");
                    }
                    this.instance = obj;
                    // Dropping the delegate lets it be collected; it is not read again because
                    // instance no longer holds UNINITIALIZED.
                    this.delegate = null;
                }
            }
        }
        return obj;
    }
}
