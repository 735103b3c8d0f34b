/*
 * Holds the banner SDK for the whole process: it keeps the provider and context, builds the core
 * component eagerly and the engine lazily, and is reached through a volatile companion reference.
 */
package sollebex

import android.content.Context
import com.sollebex.lib.core.CoreImpl
import com.sollebex.lib.di.CoreComponent
import homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.data.provider.SnInjectedDataProvider

/** The banner SDK's one instance in the process: its price source, its components and its engine. */
internal class SolleBexHolder(val bannerProvider: SnInjectedDataProvider, val context: Context) {
    /**
     * Built as soon as the holder is constructed, from the context passed in.
     */
    val component = CoreComponent(context)

    /** Built on first use, once [instance] is set, since the engine's stores reach the SDK through it. */
    val core: CoreImpl by lazy { CoreImpl(component) }

    companion object {
        /**
         * Volatile, so a holder stored on one thread is seen by reads on others. Null means no
         * holder has been stored yet.
         */
        @Volatile
        var instance: SolleBexHolder? = null
    }
}
