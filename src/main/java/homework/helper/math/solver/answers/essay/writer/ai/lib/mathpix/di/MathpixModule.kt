package homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.di

import koinmodule.Module
import mathpixclient.MathpixClient
import mathpixapi.MathpixApi
import kotlin.jvm.functions.Function1

/**
 * Koin module for math pix client
 */
object MathpixModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // Both definitions are singletons, so the client and its API are created once and shared
        // by every consumer.
        module.single<MathpixApi>(definition = MathpixApiFactory())

        module.single<MathpixClient>(definition = MathpixClientFactory())
    }
}
