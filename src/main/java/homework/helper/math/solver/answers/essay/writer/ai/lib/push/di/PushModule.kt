/*
 * Koin bindings for push notifications.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.push.di

import homework.helper.math.solver.answers.essay.writer.ai.lib.push.notification.PushDispatcher
import homework.helper.math.solver.answers.essay.writer.ai.lib.push.notification.PushImageLoader
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** What SolvoMessagingService resolves from Koin. */
val libPushModule = module {
    // factory gives a fresh loader on each resolve, and the loader holds no fields.
    factory { PushImageLoader() }
    // There is one dispatcher for the app; get() takes a loader from the factory above, and the
    // dispatcher keeps that one instance.
    single { PushDispatcher(androidContext(), get()) }
}
