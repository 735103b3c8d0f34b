package app.store

class MutableCreationExtras(initialExtras: ViewModelCreationExtras = EmptyStore) :
    ViewModelCreationExtras() {

    init {
        // Starts with every entry of initialExtras, which is EmptyStore by default.
        mMap.putAll(initialExtras.mMap)
    }

    fun getExtra(key: ViewModelCreationExtras.Key<*>): Any? {
        return mMap[key]
    }

    fun setExtra(key: ViewModelCreationExtras.Key<*>, value: Any?) {
        mMap[key] = value
    }
}
