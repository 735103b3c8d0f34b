package homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.di

import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.client.impl.MathpixClientImpl
import mathpixclient.MathpixClient
import app.mathpixapi.MathpixProxyApi

/**
 * Koin module for math pix client
 */
object MathpixModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // Both definitions are singletons, so the client and its API are created once and shared
        // by every consumer.
        module.single<MathpixProxyApi>(definition = MathpixApiFactory())

        // The use cases ask for MathpixClientImpl itself (as DispatchFunction 18 registers it).
        module.single<MathpixClient>(definition = MathpixClientFactory()) binds arrayOf(MathpixClientImpl::class)
    }
}

/** The OCR API and client (also DispatchFunction 18), for the app's module list. */
val libMathpixModule = module(moduleDeclaration = MathpixModule)
