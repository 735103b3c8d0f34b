/*
 * ViewModel factory that finds a ViewModelInitializer for the requested class and runs it with the
 * creation extras wrapped in a MutableCreationExtras.
 */
package app.store

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras

class InitializerViewModelFactory(
    vararg initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {
    val initializers: Array<out ViewModelInitializer<*>> = initializers

    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        val kClass = modelClass.kotlin
        // The match uses exact KClass equality and takes the first hit, so a subclass does not
        // match its parent's initializer.
        val initializer = initializers.firstOrNull {
            it.clazz == kClass
        }
        // A missing initializer and a null result both end in the IllegalArgumentException below.
        @Suppress("UNCHECKED_CAST")
        val viewModel = initializer?.initializer?.invoke(MutableCreationExtras(extras)) as T?

        return viewModel
            ?: throw IllegalArgumentException("No initializer set for given class ${kClass.qualifiedName}")
    }
}
