package org.koin.androidx.startup

import android.content.Context
import org.koin.core.context.GlobalContext
import org.koin.core.Koin
import org.koin.core.KoinApplication
import app.tls.KoinQualifierFactory
import org.koin.core.error.KoinApplicationAlreadyStartedException
import androidx.startup.Initializer

/**
 * Koin [Initializer] for AndroidX App Startup library.
 * This class is not actually meant to be used in client code. Instead register your Koin Application
 * with [KoinStartup.onKoinStartup]
 */
class KoinInitializer: Initializer<Koin> {

    /**
     * [create] is called by App Startup to start the global [Koin] application.
     */
    override fun create(context: Context): Koin {
        // Without a registered declaration there is nothing to run, so this throws
        // IllegalStateException instead of returning an empty Koin.
        return KoinQualifierFactory.koinAppDeclaration?.let { koinAppDeclaration ->
            // Registers the application globally; only one may be started
            val koinApplication = synchronized(GlobalContext) {
                // Built inside the lock so a failed check leaves no half-registered instance
                // behind.
                val koinApplication = KoinApplication.init()
                // A second start, including a concurrent one, fails here rather than replacing the
                // global instance.
                if (GlobalContext.getOrNull() != null) {
                    throw KoinApplicationAlreadyStartedException("A Koin Application has already been started")
                }
                // Set before running the declaration so modules that read the global context
                // during setup already see this instance.
                GlobalContext.startKoin(koinApplication)
                koinAppDeclaration(koinApplication)
                // Eager singletons are created last, after every module from the declaration has
                // been loaded.
                koinApplication.koin.createEagerInstances()
                koinApplication
            }
            koinApplication.koin
        } ?: throw IllegalStateException("KoinInitializer can't start Koin configuration. Please use KoinStartup.onKoinStartup() function to register your Koin application.")
    }

    /**
     * [dependencies] does not expose any dependencies.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> =
        emptyList<Class<out Initializer<*>>>()
}
