/*
 * Answers store, menu and change callbacks and acts as an object constructor. The store and
 * menu-close callbacks do nothing, sub-menu opening is declined with false, and each construct
 * call returns a new empty TreeMap.
 */
package app.settings.holder

import android.os.Bundle
import bundle.StoreListener
import com.google.gson.internal.ObjectConstructor
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import listeners.ChangeListener
import menu.MenuBuilder
import menu.MenuItemCallback
import storage.StorageLocks
import storage.StorageLocksImpl

class ApiClient : StoreListener,
    ObjectConstructor<Any>,
    MenuItemCallback,
    ChangeListener
{
    constructor(storageManager: StorageLocks, samWithReceiverResolvers: List<Any?>) {
        // Throws ClassCastException for any StorageLocks that is not a StorageLocksImpl.
        storageManager as StorageLocksImpl
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }

    constructor()

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {}

    override fun onStore(bundle: Bundle) {}

    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        return false
    }

    override fun construct(): Any {
        return TreeMap<Any, Any>()
    }
}
