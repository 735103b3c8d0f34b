/*
 * Event callback for the main activity whose behaviour is fixed by trigger. Trigger 0 shows the
 * invite reward dialog with the bonus request count. Any other trigger expects a UiEvent: a button
 * click navigates, and any other event starts a consent info update through the activity's consent
 * information.
 */
package app.main

import app.dialogs.ConsentFailureCallback
import androidx.core.os.bundleOf
import androidx.navigation.NavArgument
import callbacks.ConsentSuccessCallback
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import consent.ConsentInfoImpl
import effect.InviteBonusEffect
import homework.helper.math.solver.answers.essay.writer.ai.ConsentGatheringListener
import homework.helper.math.solver.answers.essay.writer.ai.InviteRewardListener
import homework.helper.math.solver.answers.essay.writer.ai.MainActivity
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation.InviteFreeRequestRewardDialog
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import events.ButtonClicked
import events.UiEvent

class MainActivityEventHandler(private val activity: MainActivity, private val trigger: Int) : (Any) -> Unit {

    override fun invoke(event: Any) {
        when (trigger) {
            0 -> {
                // Trigger 0 accepts only InviteBonusEffect; any other event throws
                // ClassCastException.
                val requestCountEvent = event as InviteBonusEffect
                val dialog = InviteFreeRequestRewardDialog().apply {
                    // The count travels in the fragment arguments under this key, and the dismiss
                    // callback is given the activity.
                    arguments = bundleOf("InviteFreeRequestDialogFragment.Args.RequestCount" to requestCountEvent.requestCount)
                    dismissCallback = InviteRewardListener(this@MainActivityEventHandler.activity)
                }
                // The tag names the dialog in the activity's fragment manager.
                dialog.show(activity.supportFragmentManager, DIALOG_FRAGMENT_TAG)
            }

            else -> {
                // Anything that is not a UiEvent throws ClassCastException here.
                val uiEvent = event as UiEvent
                if (uiEvent is ButtonClicked) {
                    val buttonViewId = uiEvent.buttonViewId
                    val index = uiEvent.index
                    // Only two button IDs get a placement argument; for example a click on
                    // ramalgos_className_action_item with index 2 yields the pair placement to an
                    // argument defaulting to Onboarding(2), and any other ID yields null.
                    val placementArgument = when (buttonViewId) {
                        R.id.ramalgos_className_action_item -> "placement" to NavArgument.Builder().apply {
                            setDefaultValue(HtmlRouterPlacement.Onboarding(index))
                        }.build()

                        R.id.customchart_charttype_title -> "placement" to NavArgument.Builder().apply {
                            setDefaultValue(HtmlRouterPlacement.SplashOnboarding(index, "onboarding"))
                        }.build()

                        else -> null
                    }

                    activity.navigateTo(uiEvent.buttonViewId, placementArgument)
                    // Cleared after navigateTo returns, so the pending flag is reset once the
                    // navigation call has been made.
                    activity.isNavigationPending = false
                } else {
                    val consentInfo = activity.consentInfo.value
                    val runnable = ConsentGatheringListener(activity)
                    val consentInfoImpl = consentInfo as ConsentInfoImpl

                    ConsentDebugSettings.Builder(activity)
                    val build = ConsentRequestParameters.Builder().build()
                    // The success and failure callbacks share one ConsentGatheringListener, and
                    // the cast above throws if the consent info is another implementation.
                    consentInfoImpl.consentInformation.requestConsentInfoUpdate(
                        activity,
                        build,
                        ConsentSuccessCallback(activity, runnable),
                        ConsentFailureCallback(runnable),
                    )
                }
            }
        }
    }

    companion object {
        private const val DIALOG_FRAGMENT_TAG = "InviteFreeRequestRewardDialog"
    }
}
