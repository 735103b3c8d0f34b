/*
 * Creation extras that start with every entry of initialExtras, added in init, and then let single
 * entries be read and written by key.
 */
package app.store

import androidx.lifecycle.viewmodel.CreationExtras

class MutableCreationExtras(initialExtras: ViewModelCreationExtras = EmptyStore.INSTANCE) :
    ViewModelCreationExtras() {

    init {
        entries.putAll(initialExtras.entries)
    }

    fun getExtra(key: CreationExtras.Key<*>): Any? {
        return entries[key]
    }

    fun setExtra(key: CreationExtras.Key<*>, value: Any?) {
        entries[key] = value
    }
}
