/*
 * Sets up app-wide services: the constructor stores a Koin declaration, and onCreate creates the
 * console logger at full level and then starts Koin from that declaration. The declaration must be
 * stored before the initializer runs, and the init block ensures this because it executes before
 * onCreate.
 */
package homework.helper.math.solver.answers.essay.writer.ai

import app.tls.KoinQualifierFactory
import android.app.Application
import android.content.ComponentCallbacks2
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogOutput
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import logging.Logger
import org.koin.androidx.startup.KoinInitializer
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.logger.Level

class SolvoApp : Application(), ComponentCallbacks2 {

    init {
        // The lambda is only stored here; its body, including the reference to this application as
        // the Android context, runs when Koin starts.
        KoinQualifierFactory.koinAppDeclaration = {
            androidLogger(Level.DEBUG)
            androidContext(this@SolvoApp)
            workManagerFactory()
            modules(Koin.module)
        }
    }

    override fun onCreate() {
        super.onCreate()

        // The logger is created before Koin starts, so it already exists for anything built during
        // startup.
        Logger.createLogger(
            topic = LogTopic.ALL,
            level = LogLevel.ALL,
            output = LogOutput.CONSOLE,
        )
        // Runs the stored declaration (App Startup's step, which nothing else starts).
        KoinInitializer().create(this)
    }
}
