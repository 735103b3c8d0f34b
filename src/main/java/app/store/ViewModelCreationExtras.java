/*
 * Base holding an insertion-ordered map of entries, created empty for each instance.
 */
package app.store;

import java.util.LinkedHashMap;

public abstract class ViewModelCreationExtras {
    public final LinkedHashMap entries = new LinkedHashMap();
}
