/*
 * Routes four kinds of main-screen updates through a single function object, with `kind` choosing
 * the branch and deciding what type `input` must be. Kind 0 takes a Boolean and, when true, pops a
 * balloon under the pro button. Kind 1 takes an Int and writes it as the pro button text. Kind 2
 * takes a `UiEvent` and sends it to tab navigation, the subscription screen or the notification
 * permission request. Every other kind takes a Boolean that sets the pro button's visibility. Each
 * branch reads `fragment.binding!!`, so it must run while the fragment's binding is set; the call
 * returns Unit.
 */
package app.main.screen

import android.view.View
import com.skydoves.balloon.BalloonAlign
import events.UiEvent
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation.MainFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation.MainScanAction
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import logging.Logger
import utils.dpToPx

class MainScreenCallback(val fragment: MainFragment, val kind: Int) : Function1<Any?, Any?> {
    operator override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                // A non-Boolean input here throws ClassCastException; false does nothing beyond
                // the log call.
                val show = input as Boolean
                Logger.log(LogLevel.DEBUG)
                if (show) {
                    val popupController = fragment.balloonFactory.value
                    val proPlateView = fragment.binding!!.proButton

                    // The balloon is anchored to the pro button and aligned to its bottom, with a
                    // 4 dp offset converted to pixels using the fragment's display metrics.
                    popupController.showAlign(
                        BalloonAlign.BOTTOM,
                        proPlateView,
                        emptyList(),
                        fragment.resources.displayMetrics.dpToPx(4),
                    )

                    // The balloon is only marked as shown once it is dismissed, not when it appears.
                    fragment.balloonFactory.value.setOnBalloonDismissListener(MainScanAction(fragment, 0))
                }
            }

            1 -> {
                // Any Int is shown as-is: 3 becomes the text "3", and a negative count is not
                // clamped.
                val requestCount = input as Int
                Logger.log(LogLevel.DEBUG)
                fragment.binding!!.proButton.buttonText = requestCount.toString()
            }

            2 -> {
                val event = input as UiEvent
                // This `when` is a statement with no else branch, so any other `UiEvent` subtype
                // falls through and nothing happens.
                when (event) {
                    is OpenTabEvent -> fragment.imageUseCase.navigateToTab(fragment, event.tabId)
                    is ShowSubscriptionScreenEvent -> fragment.imageUseCase.showSubscriptionScreen(
                        fragment,
                        event.htmlRouterPlacement,
                    )

                    is RequestNotificationPermissionEvent -> {
                        // Launches the fragment's `permissions` launcher for the
                        // POST_NOTIFICATIONS runtime permission; the result is handled wherever
                        // that launcher was registered.
                        fragment.permissions.launch(android.Manifest.permission.POST_NOTIFICATIONS)
                    }

                }
            }

            else -> {
                // True sets VISIBLE and false sets INVISIBLE.
                val isProUser = input as Boolean
                Logger.log(LogLevel.DEBUG)
                // Hidden without collapsing the layout
                fragment.binding!!.proButton.visibility = if (isProUser) View.VISIBLE else View.INVISIBLE
            }
        }
        return Unit
    }
}
