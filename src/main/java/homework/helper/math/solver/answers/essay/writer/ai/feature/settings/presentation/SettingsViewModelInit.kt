/*
 * Builds the settings screen as a list of sections and publishes it with one state update. Three
 * async jobs on Dispatchers.IO run concurrently: default rows, an optional privacy settings row,
 * and an invite row whose text depends on premium status. Their results are awaited in a fixed
 * order and combined, dropping empty sections, before viewState is updated.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation

import billing.isPremium
import android.text.Html
import homework.helper.math.solver.answers.essay.writer.ai.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import formatting.PromptUtils

class SettingsViewModelInit(private val viewModel: SettingsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.run {
            // Example: with manage subscription available the rows are contact, rate, manage,
            // terms, privacy; otherwise the same four without manage.
            val defaultList = scope.async(
                context = Dispatchers.IO
            ) {
                return@async when {
                    availableManageSubscriptionUseCase() -> {
                        listOf(
                            SettingItem.DefaultItem.ContactUsItem(),
                            SettingItem.DefaultItem.RateUsItem(),
                            SettingItem.DefaultItem.ManageSubscriptionItem(),
                            SettingItem.DefaultItem.TermsOfUseItem(),
                            SettingItem.DefaultItem.PrivacyItem(),
                        )
                    }
                    else -> {
                        listOf(
                            SettingItem.DefaultItem.ContactUsItem(),
                            SettingItem.DefaultItem.RateUsItem(),
                            SettingItem.DefaultItem.TermsOfUseItem(),
                            SettingItem.DefaultItem.PrivacyItem(),
                        )
                    }
                }
            }

            // Yields one privacy settings row or an empty list, and the empty list drops the whole
            // section later.
            val privacySettingsList = scope.async(
                context = Dispatchers.IO
            ) {
                return@async when {
                    availablePrivacySettingUseCase() -> {
                        listOf(
                            SettingItem.DefaultItem.PrivacySettingsItem(),
                        )
                    }

                    else -> emptyList()
                }
            }

            val inviteList = scope.async(
                context = Dispatchers.IO
            ) {
                // The percent is fetched for every user but only used in the free-user text.
                val percent = inviteFreeRequestUseCase()
                val hasPremium = billingRepository.isPremium()

                // Premium users get a fixed description; free users get a string formatted with
                // percent and passed through PromptUtils.prepareHtml before legacy-mode HTML
                // parsing.
                val description = when {
                    hasPremium -> {
                        Html.fromHtml(
                            resourceProvider.getString2(R.string.setting_invite_premium_description),
                            Html.FROM_HTML_MODE_LEGACY
                        )
                    }
                    else -> {
                        Html.fromHtml(
                            PromptUtils.prepareHtml(
                                resourceProvider.getFormattedString(
                                    R.string.setting_invite_description,
                                    percent
                                )
                            ),
                            Html.FROM_HTML_MODE_LEGACY
                        )
                    }
                }

                // Always exactly one row, so the invite section is never dropped; isInvite is true
                // only for non-premium users.
                return@async listOf(
                    SettingItem.InviteItem(
                        isInvite = !hasPremium,
                        text = description,
                    )
                )
            }

            // If any job throws, its await rethrows and the update below never runs.
            val defaultItems = defaultList.await()
            val privacySettingsItems = privacySettingsList.await()
            val inviteItems = inviteList.await()
            // Empty sections are left out
            val list = listOfNotNull(
                defaultItems,
                privacySettingsItems.ifEmpty { null },
                inviteItems.ifEmpty { null },
            )
            // Replaces only the items field; sections are ordered defaults, privacy settings,
            // invite.
            viewState.update { copy(items = list) }
        }
    }
}
