/*
 * Shared single instance of ViewModelCreationExtras, starting with no entries.
 */
package app.store;

public final class EmptyStore extends ViewModelCreationExtras {
    public static final EmptyStore INSTANCE = new EmptyStore();
}
