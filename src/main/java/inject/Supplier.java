/*
 * A provider that returns an untyped Object for callers to cast.
 */
package inject;

/** Hands out an instance; ScopedProvider wraps one to build it once. */
public interface Supplier {
    Object get();
}
