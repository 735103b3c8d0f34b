/*
 * Starts the global Koin container through AndroidX App Startup, using the context it is handed,
 * Android logging at error level only, and the definitions in Koin.module.
 */
package homework.helper.math.solver.answers.essay.writer.ai.app.initializers

import android.content.Context
import androidx.startup.Initializer
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import homework.helper.math.solver.answers.essay.writer.ai.Koin
import java.util.ArrayList

class DiInitializer : Initializer<KoinApplication> {
    override fun create(context: Context): KoinApplication {
        return startKoin {
            androidLogger(Level.ERROR)
            androidContext(context)
            modules(Koin.module)
        }
    }

    /**
     * An empty list means App Startup orders this initializer after no others.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return ArrayList()
    }
}
