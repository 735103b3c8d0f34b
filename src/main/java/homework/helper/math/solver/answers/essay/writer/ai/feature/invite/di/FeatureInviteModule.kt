package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.di

import analytics.InviteAnalyticsAdapter
import app.haptics.VibrationHelper
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.domain.impl.GetCountOfBonusesUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.domain.impl.GetInviteLinkUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.domain.impl.IncreaseCountOfBonusesUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.domain.impl.IncreaseUserRequestLimitUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation.InviteFriendsViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation.InviteRewardViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

// Koin bindings for the invite feature; every entry but the haptics helper is a factory.
val featureInviteModule = module {
    // viewModel scopes the instance to its ViewModelStoreOwner, so it survives configuration
    // changes. Each get() resolves at creation time, and a missing binding fails only then.
    viewModel {
        InviteRewardViewModel(
            inviteFriendsAnalyticsAdapter = get(),
            increaseUserRequestLimitUseCase = get(),
            getCountOfBonusesUseCase = get(),
            increaseCountOfBonusesUseCase = get(),
            hapticHelper = get()
        )
    }
    viewModel {
        InviteFriendsViewModel(
            inviteFreeRequestRepository = get(),
            analyticsAdapter = get(),
            billingRepository = get(),
            getInviteLinkUseCase = get(),
            resourceProvider = get(),
            hapticHelper = get()
        )
    }
    factory { GetInviteLinkUseCaseImpl(get()) }
    // Both bonus use cases read and write the invite DataStore; the request limit one writes the
    // free limits DataStore that the free-request counter reads.
    factory { IncreaseCountOfBonusesUseCaseImpl(get()) }
    factory { GetCountOfBonusesUseCaseImpl(get()) }
    factory { InviteAnalyticsAdapter(get()) }
    factory { IncreaseUserRequestLimitUseCaseImpl(get()) }
    // The app's one haptics helper, shared by every screen that vibrates.
    single { VibrationHelper(androidContext()) }
}
