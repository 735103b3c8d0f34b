package homework.helper.math.solver.answers.essay.writer.ai.lib.invite.di

import analytics.AnalyticsFacade
import api.ReferralInviteApi
import client.InviteRemoteDataSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.invite.client.impl.ReferralInviteClientImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.invite.repository.impl.ReferralInviteRepositoryImpl
import org.koin.dsl.module
import platform.PlatformBridge
import qualifiers.namedQualifier
import retrofit2.Retrofit
import store.InviteLocalStore
import stub.InviteLocalStoreStub
import stub.ProxyInterceptorStub
import usecase.InviteUseCase

/**
 * Koin module that registers the referral invite feature's API, client, use case and stubs.
 */
val libReferralInviteModule = module {

    single<ReferralInviteApi> {
        // The API is created from the Retrofit instance registered under the "ProxyServer" qualifier.
        get<Retrofit>(namedQualifier("ProxyServer")).create(ReferralInviteApi::class.java)
    }

    // One shared client; it depends on the PlatformBridge and the ReferralInviteApi registered
    // above, so both must be resolvable when this is first requested.
    single<InviteRemoteDataSource> {
        val platformBridge = get<PlatformBridge>()
        val api = get<ReferralInviteApi>()
        ReferralInviteClientImpl(api, platformBridge)
    }

    // Registered as a factory, so each injection builds a new repository, while the remote data
    // source and API it wraps stay single shared instances.
    factory<InviteUseCase> {
        val localStore = get<InviteLocalStore>()
        val analytics = get<AnalyticsFacade>()
        val remoteDataSource = get<InviteRemoteDataSource>()
        ReferralInviteRepositoryImpl(remoteDataSource, localStore, analytics)
    }

    // A new ProxyInterceptorStub is created on every request, each holding the PlatformBridge
    // resolved at that time.
    factory {
        ProxyInterceptorStub(get<PlatformBridge>())
    }

    // The stub has no dependencies and is registered under its own concrete type, not as
    // InviteLocalStore.
    factory {
        InviteLocalStoreStub()
    }
}
