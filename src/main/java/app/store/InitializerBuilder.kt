package app.store

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.room.migration.Migration
import java.util.TreeMap
import kotlin.reflect.KClass

/**
 * Builder used to create an [InitializerViewModelFactory] from a [KClass] and a function
 * which describes how to construct the ViewModel for the associated class.
 * It also groups migrations by their start version.
 */
class InitializerBuilder(kind: Int) {
    /**
     * Holds ViewModel initializers keyed by KClass and migration maps keyed by migration.a;
     * build() passes on only the ViewModelInitializers.
     */
    val initializers = LinkedHashMap<Any, Any>()

    /**
     * Add a ViewModel `initializer` for a given ViewModel `clazz`
     */
    fun <T : ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: (MutableCreationExtras) -> T
    ) {
        // A second initializer for the same class is rejected, not overwritten.
        if (initializers.contains(clazz)) {
            throw IllegalArgumentException("A " +
                    "`initializer` with the same `clazz` has already been added: " +
                    "${clazz.qualifiedName}.")
        }

        initializers[clazz] = ViewModelInitializer(clazz, initializer)
    }

    fun addMigrations(vararg migrations: Migration) {
        for (migration in migrations) {
            val key = migration.startVersion
            @Suppress("UNCHECKED_CAST")
            val migrations = initializers[key] as TreeMap<Int, Migration>? ?:
                TreeMap<Int, Migration>().also {
                    initializers[key] = it
                }
            val end = migration.endVersion
            if (end in migrations) {
                val existing = migrations[end]
                existing.toString()
                migration.toString()
            }
            // A later migration with the same b replaces the earlier one.
            migrations[end] = migration
        }

    }


    /**
     * Creates an [InitializerViewModelFactory]
     */
    fun build(): InitializerViewModelFactory =
        InitializerViewModelFactory(
            *initializers.values.filterIsInstance<ViewModelInitializer<*>>()
                .toTypedArray()
        )
}
