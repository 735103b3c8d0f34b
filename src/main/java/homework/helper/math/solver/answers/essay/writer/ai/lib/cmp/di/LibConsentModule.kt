/*
 * Registers the Koin consent bindings: one ConsentInfo built from the Context, and one shared
 * ConsentRepository, created once with ConsentSetup.setup run on it.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.cmp.di

import consent.ConsentInfo
import consent.ConsentInfoImpl

import consentdata.ConsentRepository

import consentapi.ConsentFlow
import consentapi.ConsentHandler

import android.content.Context

import org.koin.dsl.module

import setup.ConsentSetup

val libConsentModule = module {
    single<ConsentInfo> { ConsentInfoImpl(get<Context>()) }

    single {
        ConsentRepository().apply {
            ConsentSetup.setup(0, null, 7)
        }
    }

    // Each factory call returns that same singleton, so ConsentFlow and ConsentHandler see one
    // repository state.
    factory<ConsentFlow> { get<ConsentRepository>() }
    factory<ConsentHandler> { get<ConsentRepository>() }
}
