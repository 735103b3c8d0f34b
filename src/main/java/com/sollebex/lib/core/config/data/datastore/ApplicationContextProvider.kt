/*
 * Returns the SDK holder's Context as a function, and throws while no holder instance exists.
 */
package com.sollebex.lib.core.config.data.datastore

import android.content.Context
import sollebex.SolleBexHolder as SdkHolder

internal object ApplicationContextProvider : () -> Context {
    override fun invoke(): Context =
        (SdkHolder.instance ?: throw Exception("Lumora need to be initialized")).context
}
