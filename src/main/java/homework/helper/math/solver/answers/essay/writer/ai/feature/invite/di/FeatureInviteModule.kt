package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.di

import billing.BillingRepository
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.domain.impl.InviteAnalyticsImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.domain.impl.InviteCodeStoreImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.domain.impl.InviteLinkProviderImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.domain.impl.InviteRepositoryImpl
import invite.InviteAnalytics
import invite.InviteCodeStore
import invite.InviteLinkProvider
import invite.InviteRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import presentation.InviteStateHolder
import presentation.InviteViewModel
import remote.InviteRemoteSource

// Koin bindings for the invite feature; every entry is a factory.
val featureInviteModule = module {
    // viewModel scopes the instance to its ViewModelStoreOwner, so it survives configuration
    // changes. Each get() resolves at creation time, and a missing binding fails only then.
    viewModel {
        InviteViewModel(
            remoteSource = get(),
            inviteRepository = get(),
            analytics = get(),
            splashStartup = get(),
            inviteSettings = get(),
            codeStore = get()
        )
    }
    // This holder also resolves its collaborators through factories, so it never shares a code
    // store or remote source instance with InviteViewModel.
    viewModel {
        InviteStateHolder(
            referralCodeStore = get(),
            inviteLinkProvider = get(),
            inviteRemoteSource = get(),
            splashStartup = get(),
            billingRepository = get(),
            inviteSettings = get(),
            rewardsManager = get()
        )
    }
    // This is bound to the interface type only, so asking Koin for InviteRepositoryImpl directly
    // will not resolve.
    factory<InviteRepository> {
        InviteRepositoryImpl(
            analyticsTracker = get(),
            splashStartup = get()
        )
    }
    factory<InviteAnalytics> {
        InviteAnalyticsImpl(
            analyticsTracker = get(),
            splashStartup = get()
        )
    }
    // This one is bound by its concrete class, so it must be requested as InviteRemoteSource.
    factory {
        InviteRemoteSource(get())
    }
    factory<InviteLinkProvider> {
        InviteLinkProviderImpl(proxyInterceptor = get(), splashStartup = get())
    }
    factory<InviteCodeStore> {
        InviteCodeStoreImpl(splashStartup = get(), localStore = get())
    }
}
