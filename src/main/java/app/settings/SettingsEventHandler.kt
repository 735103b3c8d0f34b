/*
 * Acts as a callback for a settings fragment in one of two roles fixed at construction. In mode 0
 * it reacts to each settings event by starting an activity, opening a link, showing the consent
 * privacy options form, sharing text or navigating. In any other mode it submits the value as the
 * new list of the fragment's adapter.
 */
package app.settings

import android.content.Intent
import androidx.navigation.fragment.findNavController
import com.google.android.ump.UserMessagingPlatform
import consent.ConsentInfoImpl
import consent.PrivacyOptionsFormListener
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation.SettingsFragment
import sharing.ShareUtils
import urlopener.openUrl

// Mode 0 handles view events, mode 1 submits new items to the settings list.
class SettingsEventHandler(private val fragment: SettingsFragment, private val mode: Int) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (mode) {
            0 -> {
                val viewEvent = value as SettingsEvent
                when (viewEvent) {
                    is OpenStoreEvent -> {
                        // If no activity can handle the store link, startActivity throws and the
                        // browser link is opened instead.
                        runCatching { fragment.startActivity(Intent(Intent.ACTION_VIEW, viewEvent.uri)) }
                            .onFailure { fragment.openUrl(viewEvent.browserUri) }
                    }

                    is OpenWebPageEvent -> {
                        fragment.openUrl(viewEvent.uri)
                    }

                    is ShowPrivacyOptionsEvent -> {
                        fragment.consentInfo.value as ConsentInfoImpl
                        // Uses the fragment's host activity, so the fragment must be attached when
                        // this event arrives, or requireActivity throws.
                        UserMessagingPlatform.showPrivacyOptionsForm(fragment.requireActivity(), PrivacyOptionsFormListener())
                    }

                    is ShareActionEvent -> {
                        ShareUtils.shareText(fragment.requireContext(), viewEvent.text)
                    }

                    is NavigateToParentEvent -> {
                        fragment.settingsNavigator.value
                        val parentFragment = fragment.requireParentFragment()
                        val navController = parentFragment.findNavController()
                        // Navigates only where the current destination has the invite friends action.
                        if (navController.currentDestination?.getAction(2131362622) != null) {
                            navController.navigate(2131362622)
                        }
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                // The value must be a List, otherwise the cast throws.
                @Suppress("UNCHECKED_CAST")
                fragment.settingsAdapter.submitList(value as List<Any>)
            }
        }
    }
}
