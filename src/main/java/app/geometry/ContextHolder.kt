/*
 * Wraps a Context so equality and hashing follow the wrapped Context, making holders usable as
 * keys.
 */
package app.geometry

import android.content.Context

class ContextHolder(val context: Context) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ContextHolder && context == other.context
    }

    override fun hashCode(): Int = context.hashCode()
}
