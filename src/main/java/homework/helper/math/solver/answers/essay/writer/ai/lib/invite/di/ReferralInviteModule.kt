package homework.helper.math.solver.answers.essay.writer.ai.lib.invite.di

import homework.helper.math.solver.answers.essay.writer.ai.core.network.call.createResultApi
import api.ReferralInviteApi
import app.device.ChatRequestFactory
import app.device.DeviceIdHolder
import app.device.info.DeviceIdProvider
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserInviteDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.invite.client.impl.ReferralInviteClientImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.invite.repository.impl.InviteProxyServerRepositoryImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import truetime.TrueTimeManager

/**
 * Koin module that registers the referral invite feature's API, client, repository and device
 * helpers.
 */
val libReferralInviteModule = module {

    single<ReferralInviteApi> {
        // The API is created from the Retrofit instance registered under the "ProxyServer" qualifier.
        get<Retrofit>(named("ProxyServer")).createResultApi(ReferralInviteApi::class.java)
    }

    // One shared client; it depends on the DeviceIdProvider and the ReferralInviteApi registered
    // above, so both must be resolvable when this is first requested.
    single<ReferralInviteClientImpl> {
        val deviceIdProvider = get<DeviceIdProvider>()
        val api = get<ReferralInviteApi>()
        ReferralInviteClientImpl(api, deviceIdProvider)
    }

    // Registered as a factory, so each injection builds a new repository, while the client and
    // API it wraps stay single shared instances.
    factory<InviteProxyServerRepositoryImpl> {
        val userInviteDataStoreRepository = get<UserInviteDataStoreRepositoryImpl>()
        val trueTimeManager = get<TrueTimeManager>()
        val referralInviteClient = get<ReferralInviteClientImpl>()
        InviteProxyServerRepositoryImpl(referralInviteClient, trueTimeManager, userInviteDataStoreRepository)
    }

    // A new DeviceIdHolder is created on every request, each holding the DeviceIdProvider
    // resolved at that time.
    factory {
        DeviceIdHolder(get<DeviceIdProvider>())
    }

    // The free-request count has no dependencies.
    factory {
        ChatRequestFactory()
    }
}
