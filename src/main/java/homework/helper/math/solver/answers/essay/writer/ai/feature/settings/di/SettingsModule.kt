/*
 * Declares how Koin builds the settings screen: SettingsViewModel with twelve dependencies, the
 * use cases behind the invite, privacy and subscription rows, and small helpers. Every get names
 * its type, so a changed constructor type shows up here at compile time. Resolution still happens
 * only when the view model is first requested.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.settings.di

import analytics.ScanHistoryStore
import analytics.qonversion.AnalyticsManager
import app.device.ChatRequestFactory
import app.device.DeviceIdHolder
import app.device.info.AppVersionProvider
import app.device.info.DefaultInstanceHolderG
import app.device.info.ResourceHelper
import app.haptics.VibrationHelper
import consent.ConsentInfo
import gdpr.BannerRepository
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.domain.impl.GetAvailableManageSubscriptionUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.domain.impl.GetAvailablePrivacySettingUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.domain.impl.GetInviteFreeRequestUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.domain.impl.GetReferralInviteLinkUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation.SettingsViewModel
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import navigation.SettingsNavigator
import review.InAppReviewLinkProvider

/**
 * The settings screen's definitions (KoinModuleDispatcher branch 14 with its creators in
 * app.di.module.DefinitionDispatcher 2-8), all factories.
 */
val featureSettingsModule = module {
    // A viewModel definition, one per owner's ViewModelStore. The twelve arguments are positional
    // and must follow SettingsViewModel's constructor order.
    viewModel {
        SettingsViewModel(
            get<BannerRepository>(),
            get<ResourceHelper>(),
            get<ScanHistoryStore>(),
            get<VibrationHelper>(),
            get<GetReferralInviteLinkUseCaseImpl>(),
            get<GetInviteFreeRequestUseCaseImpl>(),
            get<GetAvailablePrivacySettingUseCaseImpl>(),
            get<GetAvailableManageSubscriptionUseCaseImpl>(),
            get<InAppReviewLinkProvider>(),
            get<AppVersionProvider>(),
            get<DefaultInstanceHolderG>(),
            get<BillingRepositoryImpl>()
        )
    }
    // Each injection gets a new ScanHistoryStore, built from the AnalyticsManager definition.
    factory { ScanHistoryStore(get<AnalyticsManager>()) }
    // The invite use case is built from the ChatRequestFactory definition.
    factory { GetInviteFreeRequestUseCaseImpl(get<ChatRequestFactory>()) }
    // The referral link is built from the device id holder and the resource helper.
    factory { GetReferralInviteLinkUseCaseImpl(get<DeviceIdHolder>(), get<ResourceHelper>()) }
    // Whether the privacy setting is available is derived from ConsentInfo.
    factory { GetAvailablePrivacySettingUseCaseImpl(get<ConsentInfo>()) }
    // Whether managing the subscription is available is read through ConfigManager.
    factory { GetAvailableManageSubscriptionUseCaseImpl(get<ConfigManager>()) }
    // Though declared as a factory, this always returns the same INSTANCE object, so every
    // consumer shares it.
    factory { DefaultInstanceHolderG.INSTANCE }
    // A new BannerRepository for every injection.
    factory { BannerRepository() }
    // Built on the context given to Koin at start-up.
    factory { InAppReviewLinkProvider(androidContext()) }
    // A new SettingsNavigator for each consumer.
    factory { SettingsNavigator() }
}
