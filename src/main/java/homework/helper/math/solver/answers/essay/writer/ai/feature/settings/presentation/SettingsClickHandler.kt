/*
 * Turns a tapped settings row into side effects: SettingsClickAction runs in a coroutine with the
 * view model as receiver, optionally vibrates and logs through trackEvent, then emits one event
 * (web page, store, share, privacy options or navigation) onto viewState for the screen to act on.
 * SettingsClickHandler is a single function object whose type picks its role: with 0 it registers
 * a render of SettingsUiState::items on a RenderQueue, otherwise it passes a clicked SettingItem
 * to the view model's onSettingsClick.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation

import android.net.Uri
import android.os.Build
import app.settings.NavigateToParentEvent
import app.settings.ShowPrivacyOptionsEvent
import app.settings.OpenStoreEvent
import app.settings.OpenWebPageEvent
import app.settings.ShareActionEvent
import billing.isPremium
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import render.RenderQueue
import app.settings.SettingsEventHandler
import app.settings.SettingsUiState

/**
 * Holds one tapped item; the scope argument of invoke is not used.
 */
class SettingsClickAction(
    private val item: SettingItem,
    private val viewModel: SettingsViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Running with the view model as receiver makes gdprProvider, billingRepository,
        // viewState, trackEvent and the use cases below resolve to view model members.
        viewModel.run {
            val gdpr = gdprProvider
            val billing = billingRepository
            val viewState = viewState
            when (item) {
                is SettingItem.InviteItem -> {
                    // The vibration fires before the premium check, so free and premium users both
                    // feel it.
                    hapticHelper.vibrateClick()
                    // Free users get the invite friends screen; no link is fetched, shared or logged here.
                    if (!billing.isPremium()) {
                        viewState.emit(NavigateToParentEvent)
                        // Returns from run, ending the action, so free users trigger neither the
                        // link lookup, the share event nor the analytics event.
                        return@run
                    }

                    val link = referralInviteLinkUseCase()

                    viewState.emit(
                        ShareActionEvent(text = link),
                    )

                    // Logged only after the share event is emitted; the plan label comes from a
                    // second isPremium call made at this point.
                    trackEvent { logger ->
                        logger.logEvent(
                            "user_shared_app",
                            "user_shared_app" to when {
                                billing.isPremium() -> "pro"
                                else -> "free"
                            },
                        )
                    }
                }

                is SettingItem.DefaultItem.TermsOfUseItem -> {
                    trackEvent { logger ->
                        logger.logEvent("settings_terms_of_use_tap")
                    }
                    val uri = gdpr.termsOfUseUri()
                    viewState.emit(OpenWebPageEvent(uri))
                }

                is SettingItem.DefaultItem.PrivacyItem -> {
                    trackEvent { logger ->
                        logger.logEvent("settings_privacy_policy_tap")
                    }
                    val uri = gdpr.privacyPolicyUri()
                    viewState.emit(OpenWebPageEvent(uri))
                }

                is SettingItem.DefaultItem.RateUsItem -> {
                    trackEvent { logger ->
                        logger.logEvent("settings_rate_us_tap")
                    }
                    val link = inAppReviewLinkProvider
                    viewState.emit(
                        OpenStoreEvent(
                            uri = link.googlePlayDeepLink(),
                            browserUri = link.googlePlayHtmlUri()
                        )
                    )
                }

                is SettingItem.DefaultItem.PrivacySettingsItem -> {
                    trackEvent { logger ->
                        logger.logEvent("settings_privacy_settings_tap")
                    }

                    viewState.emit(ShowPrivacyOptionsEvent)
                }

                is SettingItem.DefaultItem.ManageSubscriptionItem -> {
                    // Not premium, or premium with no active SKU, gives the plain subscriptions
                    // page; otherwise only the first active SKU is added as the sku query
                    // parameter and any others are ignored.
                    val uri = when (billing.isPremium()) {
                        false -> Uri.parse(
                            /* uriString = */ "https://company.example/app_android/subscriptions/en/"
                        )

                        true -> {
                            val sku = billing.getActiveSkus().firstOrNull()
                            when (sku) {
                                null -> Uri.parse(
                                    /* uriString = */ "https://company.example/app_android/subscriptions/en/"
                                )

                                else -> Uri.parse(
                                    /* uriString = */ "https://company.example/app_android/subscriptions/en/?sku=$sku"
                                )
                            }
                        }
                    }

                    // Logging runs after the URI is built but before the page event is emitted.
                    trackEvent { logger ->
                        logger.logEvent("settings_manage_subscription_tap")
                    }

                    viewState.emit(OpenWebPageEvent(uri))
                }

                is SettingItem.DefaultItem.ContactUsItem -> {
                    // Device info
                    val isPremium = withContext(Dispatchers.IO) { billing.isPremium() }
                    val manufacturer = Build.MANUFACTURER
                    val model = Build.MODEL
                    // Example: manufacturer "acme" and model "x1" give "acme x1", then the first
                    // letter is title-cased to "Acme x1"; a model equal to the manufacturer,
                    // ignoring case, is used alone. Locale.ROOT keeps the casing independent of
                    // the device language.
                    val fullModel = when {
                        model.equals(manufacturer, ignoreCase = true) -> model
                        else -> "$manufacturer $model"
                    }.replaceFirstChar { firstChar ->
                        when {
                            firstChar.isLowerCase() -> {
                                firstChar.titlecase(Locale.ROOT)
                            }

                            else -> firstChar.toString()
                        }
                    }
                    val osVersion = Build.VERSION.RELEASE
                    val version = versionProvider.getAppVersion("")

                    // Parameters go in fixed order: device name, OS release, app version and the
                    // premium flag, which a Boolean renders as true or false.
                    val uri = Uri.parse(
                        /* uriString = */ "https://company.example/app_android/support/?devname=" +
                                fullModel +
                                "&osver=" +
                                osVersion +
                                "&appver=" +
                                version +
                                "&subscription=" +
                                isPremium
                    )

                    trackEvent { logger ->
                        logger.logEvent("settings_contact_us_tap")
                    }

                    viewState.emit(OpenWebPageEvent(uri))
                }
            }
        }
    }
}

/**
 * type picks the role: 0 expects p1 to be a RenderQueue, any other value expects a SettingItem.
 */
class SettingsClickHandler(
    val fragment: SettingsFragment,
    private val type: Int
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (type) {
            // Binds the items property to a SettingsEventHandler created with type 1.
            0 -> {
                (p1 as RenderQueue).addRender(
                    SettingsUiState::items,
                    SettingsEventHandler(fragment, 1)
                )
            }

            else -> {
                // The cast throws ClassCastException if anything other than a SettingItem arrives.
                val settingItem = p1 as SettingItem
                fragment.viewModel.onSettingsClick(settingItem)
            }
        }
    }
}
