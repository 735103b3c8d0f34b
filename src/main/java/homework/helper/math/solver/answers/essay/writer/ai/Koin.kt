/*
 * Gathers every Koin module of the app into one list for start-up. The list mixes app-level
 * modules, library modules and feature modules; three of them are named by their full package path
 * instead of an import. A module missing from this list leaves its definitions unknown to Koin,
 * which fails when one of them is first requested.
 */
package homework.helper.math.solver.answers.essay.writer.ai

import homework.helper.math.solver.answers.essay.writer.ai.di.appLifecycleModule
import homework.helper.math.solver.answers.essay.writer.ai.di.proxyServerNetworkModule
import homework.helper.math.solver.answers.essay.writer.ai.lib.invite.di.libReferralInviteModule
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.di.libOpenAiModule
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.di.featureGptChatModule
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.di.featureMathChatModule
import homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.di.featureEduGeniusChatModule
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.di.libProxyServerModule
import homework.helper.math.solver.answers.essay.writer.ai.di.referralSourceModule
import homework.helper.math.solver.answers.essay.writer.ai.di.trueTimeModule
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.di.coreStorageModule
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.di.featureSplashModule
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.di.featureInviteModule
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.di.featureMainScreenModule
import homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.di.featureCalculatorModule
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.di.featureSettingsModule
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.di.featureHistoryModule
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.di.featureChatsModule
import homework.helper.math.solver.answers.essay.writer.ai.feature.rate.di.featureRateModule
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.di.libInAppReviewModule
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.di.featureDiscoverModule
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.di.libAdsModule
import homework.helper.math.solver.answers.essay.writer.ai.lib.analytics.di.libAnalyticsModule
import homework.helper.math.solver.answers.essay.writer.ai.lib.cmp.di.libConsentModule
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.di.libBillingModule
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.di.libConfigModule
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.di.libDatabaseModule
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.di.libPromptsModule
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.di.libMathpixModule
import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.di.libWolframModule
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.event.di.libProxyServerEventModule
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.files.di.libProxyServerFilesModule
import homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.di.featureHtmlBannersModule
import homework.helper.math.solver.answers.essay.writer.ai.lib.push.di.libPushModule
import homework.helper.math.solver.answers.essay.writer.ai.feature.ocr.result.di.featureOcrResultModule
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.di.featureCameraScanModule
import org.koin.core.module.Module

/** The app's Koin modules, loaded by the declaration that SolvoApp stores. */
object Koin {

    /**
     * A getter, so each read builds a new List, though it holds the same module values every time.
     * Koin resolves a definition when it is requested rather than when its module loads, so a
     * module may depend on one listed after it. The order counts only when two modules declare the
     * same type: the later one then replaces the earlier, if overriding is allowed. Roughly,
     * app-wide services come first (lifecycle, time, referral source). Then come config, billing,
     * database, prompts, storage, analytics, consent and ads, followed by the splash and proxy
     * server layers, invite and main screen, and the AI service libraries. The chat, tool and
     * screen features come last.
     */
    val module: List<Module>
        get() = listOf(
            appLifecycleModule,
            trueTimeModule,
            referralSourceModule,
            libConfigModule,
            libBillingModule,
            libDatabaseModule,
            libPromptsModule,
            coreStorageModule,
            libAnalyticsModule,
            libConsentModule,
            libAdsModule,
            featureSplashModule,
            proxyServerNetworkModule,
            libProxyServerModule,
            libReferralInviteModule,
            featureInviteModule,
            featureMainScreenModule,
            featureHtmlBannersModule,
            libOpenAiModule,
            libMathpixModule,
            libWolframModule,
            libProxyServerEventModule,
            libProxyServerFilesModule,
            featureGptChatModule,
            featureMathChatModule,
            featureEduGeniusChatModule,
            featureCalculatorModule,
            featureSettingsModule,
            featureHistoryModule,
            featureChatsModule,
            libInAppReviewModule,
            featureRateModule,
            libPushModule,
            featureOcrResultModule,
            homework.helper.math.solver.answers.essay.writer.feature.like.di.featureDislikeOptionsModule,
            featureDiscoverModule,
            homework.helper.math.solver.answers.essay.writer.ai.feature.chat.di.featureGptScanChatModule,
            featureCameraScanModule,
            homework.helper.math.solver.answers.essay.writer.ai.feature.developer.di.featureDeveloperModule,
        )
}
