/*
 * Turns an app-review prompt into a callback that takes a Context. When invoked, it sends the
 * request's rate placement to one of three view-model actions, chosen by key: 0 starts the review,
 * 1 cancels it, and any other value dismisses it. Every branch casts the request to
 * RatePlacementRequest, so a request of any other type throws ClassCastException.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import android.content.Context
import app.chat.gpt.RatePlacementRequest
import app.chat.events.ChatEvent as ReviewRequest

internal class GptScanAppReviewCallback(
    val fragment: GptScanChatFragment,
    val request: ReviewRequest,
    val key: Int
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        when (key) {
            0 -> {
                with(fragment.viewModel) {
                    // Starting the review needs the fragment's activity, and requireActivity
                    // throws if the fragment is not attached.
                    onStartAppReview(
                        fragment.requireActivity(),
                        (request as RatePlacementRequest).ratePlacement,
                        request.onReviewFinished
                    )
                }
            }

            1 -> {
                with(fragment.viewModel) {
                    onCancelAppReview((request as RatePlacementRequest).ratePlacement)
                }
            }

            else -> {
                with(fragment.viewModel) {
                    onDismissAppReview(
                        (request as RatePlacementRequest).ratePlacement,
                        request.onReviewFinished
                    )
                }
            }
        }
    }
}
