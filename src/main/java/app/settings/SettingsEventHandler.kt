package app.settings

import com.google.android.ump.UserMessagingPlatform
import common.NavControllerFinder
import consent.ConsentInfoImpl
import consent.PrivacyOptionsFormListener
import directions.NavigationAction
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation.SettingsFragment
import links.UriUtils
import app.registrar.NavigationExtensions
import sharing.ShareUtils

// Mode 0 handles view events, mode 1 submits new items to the settings list.
class SettingsEventHandler(private val fragment: SettingsFragment, private val mode: Int) : (Any) -> Unit {
    /**
     * Events in mode 0 run in the fragment; mode 1 values must be lists.
     */
    override fun invoke(value: Any) {
        when (mode) {
            0 -> {
                val viewEvent = value as SettingsEvent
                when (viewEvent) {
                    is OpenStoreEvent -> {
                        // The store uri is tried first; if opening it throws, the browser uri is
                        // opened instead.
                        runCatching { UriUtils.openUri(fragment, viewEvent.uri) }
                            .onFailure { UriUtils.openUri(fragment, viewEvent.browserUri) }
                    }

                    is OpenWebPageEvent -> {
                        UriUtils.openUri(fragment, viewEvent.uri)
                    }

                    is ShowPrivacyOptionsEvent -> {
                        // Reading the value forces the lazily provided consent info before the
                        // form is shown.
                        fragment.consentInfo.value as ConsentInfoImpl
                        UserMessagingPlatform.showPrivacyOptionsForm(fragment.requireActivity(), PrivacyOptionsFormListener())
                    }

                    is ShareActionEvent -> {
                        ShareUtils.shareText(fragment.requireContext(), viewEvent.text)
                    }

                    is NavigateToParentEvent -> {
                        fragment.settingsNavigator.value
                        // Navigation runs on the parent fragment's controller, so this fragment
                        // must be nested.
                        val parentFragment = fragment.requireParentFragment()
                        NavigationExtensions.navigateSafely(
                            NavControllerFinder.find(parentFragment),
                            NavigationAction(2131362622)
                        )
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                fragment.settingsAdapter.submitList(value as List<Any>)
            }
        }
    }
}
