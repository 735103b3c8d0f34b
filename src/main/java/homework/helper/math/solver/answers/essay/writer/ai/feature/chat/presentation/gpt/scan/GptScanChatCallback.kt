/*
 * One callback class serves several subscribers of the scan chat fragment, and the variant number
 * fixed at construction picks its behavior. Variant 0 receives a state renderer builder and binds
 * four state properties to fragment actions. Variant 1 forwards a bookmark flag to the view model.
 * Every other variant treats its argument as a one-off event and performs the matching UI work.
 * Each branch casts its argument unchecked, so passing the wrong type for the chosen variant
 * throws ClassCastException. Event handling touches the fragment's context, activity and binding
 * through throwing accessors, so it must run while the fragment is attached and its view exists.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import apperror.BillingErrorCause
import apperror.ErrorRewardCause
import apperror.NoRewardCause
import app.chat.gpt.ChatStateUpdate
import app.chat.gpt.CopyActionEvent
import app.chat.gpt.FragmentActionRequest
import app.chat.gpt.OpenDislikeOptions
import app.chat.gpt.OpenSubscription
import app.chat.gpt.RateDialogCallback
import app.chat.gpt.RatePlacementRequest
import app.chat.gpt.ReviewRequest
import app.chat.gpt.ScanFragmentAction
import app.chat.gpt.ShareActionEvent
import app.chat.gpt.ShowSnackbarMessage
import app.chat.gpt.StartAppReview
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import fragmentresult.listenForResult
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.feature.rate.presentation.RateDialogFragment
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import logging.Logger2
import nav.runSafely
import render.StateRendererBuilder
import util.copyToClipboard
import util.dpToPx
import util.shareGeneratedText
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

internal class GptScanChatCallback(
  val fragment: GptScanChatFragment,
  val variant: Int,
) : Function1<Any?, Unit> {
  override fun invoke(p1: Any?) {
    // 0: state rendering, 1: bookmark toggle, otherwise: one-off screen events
    when (variant) {
      0 -> {
        val renderer = p1 as StateRendererBuilder
        // Each property gets a ScanFragmentAction with its own number; messages uses 4, while 3 is
        // the number used below for FragmentActionRequest.
        renderer.render(GptScanChatState::messages, ScanFragmentAction(fragment, 4))
        renderer.render(GptScanChatState::isBookmarked, ScanFragmentAction(fragment, 0))
        renderer.render(GptScanChatState::isGenerating, ScanFragmentAction(fragment, 1))
        renderer.render(GptScanChatState::inputText, ScanFragmentAction(fragment, 2))
      }

      1 -> {
        val bookmarked = p1 as Boolean
        // The log call carries only a level and no message; the flag is then passed unchanged to
        // the view model.
        Logger2.log(LogLevel.DEBUG)
        fragment.viewModel.onBookmarksClicked(bookmarked)
      }

      else -> {
        // Variants 2 and up all land here and expect a ReviewRequest. The inner when has no else
        // branch, so an event type not listed below does nothing.
        val event = p1 as ReviewRequest
        when (event) {
          is CopyActionEvent -> {
            // requireContext throws if the fragment is detached; the copied text is event.text,
            // passed together with the R.string.copied string.
            copyToClipboard(
              fragment.requireContext(),
              fragment.getString(R.string.copied),
              event.text,
            )
          }

          is ShareActionEvent -> {
            shareGeneratedText(fragment.requireContext(), event.text)
          }

          is ChatStateUpdate -> {
            // Three error types get dialogs, and only the quota case supplies a negative action.
            // Any other value reaches error() and throws IllegalStateException, which crashes the
            // screen.
            when (val appError = event.error) {
              is ErrorRewardCause -> {
                fragment.showErrorDialog(
                  titleResId = R.string.error_dialog_title_generic,
                  messageResId = R.string.error_dialog_message_generic,
                  positiveButtonTextResId = R.string.error_dialog_retry,
                  positiveAction = ScanChatDialogAction(fragment, 0),
                  negativeAction = null,
                )
              }

              is NoRewardCause -> {
                fragment.showErrorDialog(
                  titleResId = R.string.free_quota_exhausted_title,
                  messageResId = R.string.free_quota_exhausted_message,
                  positiveButtonTextResId = R.string.walkthrough_create_new,
                  positiveAction = ScanChatDialogAction(fragment, 1),
                  negativeAction = ScanChatDialogAction(fragment, 2),
                )
              }

              is BillingErrorCause -> {
                fragment.showErrorDialog(
                  titleResId = R.string.super_billing_error_title,
                  messageResId = R.string.super_billing_error_generic,
                  positiveButtonTextResId = R.string.error_dialog_retry,
                  positiveAction = ScanChatDialogAction(fragment, 3),
                  negativeAction = null,
                )
              }

              else -> {
                error("Unsupported app error: $appError")
              }
            }
          }

          is OpenSubscription -> {
            // The listener is registered before the screen is opened, so it is in place when the
            // subscription screen posts a result under this key.
            fragment.listenForResult(
              "SnBannerFragment.RequestKey.Subscription",
              ScanChatResultListener(fragment, 0),
            )
            fragment.router.openSubscription(fragment, HtmlRouterPlacement.Limits())
          }

          is FragmentActionRequest -> {
            fragment.runSafely(ScanFragmentAction(fragment, 3))
          }

          is OpenDislikeOptions -> {
            // Same register-then-navigate order as the subscription case, this time with listener
            // number 1 and the content type taken from the event.
            fragment.listenForResult(
              "DislikeOptionRootFragment.RequestKey.DislikeSuccessful",
              ScanChatResultListener(fragment, 1),
            )
            fragment.router.openDislikeOptions(fragment, event.dislikedContentType)
          }

          is RatePlacementRequest -> {
            // A new dialog is built for each request, and all three callbacks receive the same
            // event, differing only by number. The fixed tag is not checked, so a second request
            // while one dialog is showing adds another.
            RateDialogFragment().apply {
              onRateClick = RateDialogCallback(fragment, event, 0)
              onLaterClick = RateDialogCallback(fragment, event, 1)
              onDismiss = RateDialogCallback(fragment, event, 2)
              show(fragment.parentFragmentManager, "RateDialogFragment")
            }
          }

          is StartAppReview -> {
            // requireActivity throws if the fragment is detached; the event's placement and
            // completion callback are passed through untouched.
            fragment.viewModel.onStartAppReview(
              fragment.requireActivity(),
              event.ratePlacement,
              event.onReviewFinished,
            )
          }

          is ShowSnackbarMessage -> {
            // binding!! throws NullPointerException once the view is gone; -1 is
            // Snackbar.LENGTH_SHORT.
            val snackbar = Snackbar.make(
              fragment.binding!!.root,
              event.message,
              -1,
            )
            val snackbarView = snackbar.view
            snackbarView.background = ContextCompat.getDrawable(
              snackbarView.context,
              R.drawable.sd_snackbar_background_gradient,
            )
            val layoutParams = snackbarView.layoutParams
            // The params type depends on the snackbar's parent. Both handled types get the same
            // bottom-centred, wrap-width placement 96 dp above the bottom, and any other type
            // keeps its defaults.
            when (layoutParams) {
              is FrameLayout.LayoutParams -> {
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                // setMargins also zeroes the left, top and right margins, whereas the Coordinator
                // branch changes only bottomMargin.
                layoutParams.setMargins(
                  0,
                  0,
                  0,
                  snackbarView.resources.displayMetrics.dpToPx(96),
                )
              }

              is CoordinatorLayout.LayoutParams -> {
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.bottomMargin = snackbarView.resources.displayMetrics.dpToPx(96)
              }
            }
            // Assigning the params back makes the view lay out again, so the changes take effect.
            snackbarView.layoutParams = layoutParams
            val textView = snackbarView.findViewById<TextView>(R.id.snackbar_text)
            // Only the left slot gets a drawable (the error icon); the zeros leave the other sides
            // empty.
            textView.setCompoundDrawablesWithIntrinsicBounds(
              R.drawable.ic_error_blink,
              0,
              0,
              0,
            )
            // The icon's gap from the text is the nt_16 dimension, converted to pixels.
            val padding = snackbarView.context.resources.getDimensionPixelOffset(R.dimen.nt_16)
            textView.compoundDrawablePadding =
              padding
            snackbar.show()
          }
        }
      }
    }
  }
}
