/*
 * Packs many unrelated callbacks into one function object, where kind picks the behaviour and
 * target and extra hold the values captured when it was built. The behaviours forward history,
 * chat and scan row actions, log camera state, send a banner result back and navigate up, pad a
 * dialog above an inset, build new UI state copies, handle invite events, cancel a pending
 * runnable or unlock a mutex. Each branch casts the argument, target and extra to the types it
 * needs, so building a lambda with the wrong captured values only fails, with ClassCastException,
 * when it is invoked. Kinds 7 and 10 return a new state and the others return Unit. Kind 4 builds
 * a kind 5 lambda, so those two work as a pair.
 */
package app.history.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.alert.AlertDialogBinding
import app.banner.CloseToShowAd
import app.banner.SnBannerEvent
import app.camera.ChatStateEvent
import app.camera.ViewModelResolver
import app.chat.actions.ChatAction
import app.chat.events.BotMessageViewHolder
import app.chat.events.ChatAdapter
import app.chat.gpt.ItemListViewHolder
import app.chat.gpt.PaywallState
import app.chat.gpt.RenderViewHolder
import app.chat.gpt.ScanChatAdapter
import app.compat.ColorResolver
import app.dialogs.CallbackDispatcher
import app.fragment.passResult
import app.handler.HandlerHolder
import app.history.databinding.HistoryItem2Binding
import app.layout.CoordinatorLayoutParams
import app.logging.Logger2
import app.mathjax.ChatInput2
import app.navigation.NavControllerFinder
import app.snackbar.SnackbarBuilder
import app.tasks.DelayedRunnable
import app.util.copyToClipboard
import app.util.dpToPx
import app.util.share
import chat.messages.BotMathExpressionMessageItem
import chat.messages.ChatMessage
import chat.messages.MathExpressionMessageItem
import chat.ui.UiState
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.PhotoCaptureErrorCallback
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan.ScanViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation.InviteFriendsFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.presentation.SnBannerFragment
import homework.helper.math.solver.answers.essay.writer.ai.lib.dialog.AlertDialogFragment
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathjax.LatexMathView
import invite.ui.CopyActionEvent
import invite.ui.InviteEvent
import invite.ui.ShareActionEvent
import invite.ui.ShowToastEvent
import kotlinx.coroutines.sync.Mutex

// One callback type for several call sites; kind selects the behaviour, target and extra are the captured values.
class DispatchLambda(
    val kind: Int,
    val target: Any?,
    val extra: Any?,
) : (Any?) -> Any? {
    /**
     * Picks the branch from kind on every call; nothing is cached between calls, so the same
     * instance behaves the same way each time.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The cast only checks the argument's type. The action works on the holder's
                // current item, not on this value.
                p1 as ChatInput2
                val holder: HistoryItemViewHolder = target as HistoryItemViewHolder
                val action = CallbackDispatcher(extra as HistoryItem2Binding, 3)
                // The holder runs the action only while it is bound to a position and its item is
                // non-null. Otherwise the click does nothing.
                holder.dispatchAction(action)
            }
            1 -> {
                val state = p1 as ChatStateEvent
                // Every state kind logs at debug level, and only ordinal 2 also calls the target
                // callback. An ordinal above 4 throws.
                when (state.kind.ordinal) {
                    0 -> {
                        LogTopic.NONE
                        val tag = Logger2.tag
                        val level = LogLevel.DEBUG
                        Logger2.log(level)
                    }
                    1 -> {
                        LogTopic.NONE
                        val tag = Logger2.tag
                        val level = LogLevel.DEBUG
                        Logger2.log(level)
                    }
                    2 -> {
                        LogTopic.NONE
                        val tag = Logger2.tag
                        val level = LogLevel.DEBUG
                        Logger2.log(level)
                        (target as PhotoCaptureErrorCallback).invoke()
                    }
                    3 -> {
                        LogTopic.NONE
                        val tag = Logger2.tag
                        val level = LogLevel.DEBUG
                        Logger2.log(level)
                    }
                    4 -> {
                        val topic = LogTopic.NONE
                        val tag = Logger2.tag
                        val level = LogLevel.DEBUG
                        Logger2.log(level)
                    }
                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }
                // A non-null detail always triggers the extra callback, whatever its code. Codes 1
                // to 7 only add a log line first, and other codes log nothing.
                val detail = state.detail
                if (detail != null) {
                    when (detail.code) {
                        1 -> Logger2.log(LogLevel.DEBUG)
                        2 -> Logger2.log(LogLevel.DEBUG)
                        3 -> Logger2.log(LogLevel.DEBUG)
                        4 -> Logger2.log(LogLevel.DEBUG)
                        5 -> Logger2.log(LogLevel.DEBUG)
                        6 -> Logger2.log(LogLevel.DEBUG)
                        7 -> Logger2.log(LogLevel.DEBUG)
                    }
                    (extra as PhotoCaptureErrorCallback).invoke()
                }

                // Returning here keeps the camera branch from reaching the shared return at the
                // end. The result is Unit either way.
                return Unit
            }
            2 -> {
                p1 as Context
                // The argument is only type-checked. Extra must be a CloseToShowAd event, whose
                // banner id goes into the bundle under the banner id key.
                val bundle = ViewModelResolver.bundleOf(
                    Pair(
                        "SnBannerFragment.Args.BannerId",
                        (extra as SnBannerEvent as CloseToShowAd).bannerId
                    )
                )
                val fragment = target as SnBannerFragment
                // Hands the bundle back under the subscription request key, then leaves the
                // fragment by navigating up.
                passResult(bundle, fragment, "SnBannerFragment.RequestKey.Subscription")
                NavControllerFinder.findNavController(fragment).navigateUp()
            }
            3 -> {
                // The inset and the converted 16 dp are added, so both are pixel counts. If
                // dpToPx(16) gives 32, an inset of 48 makes a bottom padding of 80.
                val bottomInset = p1 as Int
                val root: View = (target as AlertDialogBinding).root
                val displayMetrics = (extra as AlertDialogFragment).resources.displayMetrics
                // The bottom padding is replaced rather than added to, so repeated inset calls do
                // not pile up. The other three sides keep their values.
                root.setPadding(
                    root.paddingLeft,
                    root.paddingTop,
                    root.paddingRight,
                    bottomInset + displayMetrics.dpToPx(16)
                )
            }
            4 -> {
                val action = p1 as ChatAction
                val holder = target as ItemListViewHolder
                // Wraps the chat action in a kind 5 lambda that captures the scan adapter and the
                // action. The holder then supplies the item to it.
                val itemAction = DispatchLambda(5, extra as ScanChatAdapter, action)
                holder.invokeItemAction(itemAction)
            }
            5 -> {
                // Receives the item chosen by the holder and passes it, with the captured action,
                // to the scan adapter's click callback.
                val item = p1 as BotMathExpressionMessageItem
                (target as ScanChatAdapter).onActionClick.invoke(item, extra as ChatAction)
            }
            6 -> {
                p1 as ChatInput2
                val holder = target as RenderViewHolder
                val action = CallbackDispatcher(extra as LatexMathView, 12)
                // A holder with no position does nothing. Only MathExpressionMessageItem rows
                // reach the action, and other item types are ignored. The argument is only
                // type-checked.
                if (holder.bindingAdapterPosition != -1) {
                    val position = holder.bindingAdapterPosition
                    val item = holder.adapter.getItem(position)
                    if (item is MathExpressionMessageItem) {
                        action.invoke(item)
                    }
                }
            }
            7 -> {
                val state = p1 as PaywallState
                // The first flag follows the view model's config, and the second is always true.
                val enabled = (target as ScanViewModel).config.enabled
                // Only the flag pair and the text change; the other fields keep their values.
                return state.copy(toggle = Pair(enabled, true), text = extra as String)
            }
            8 -> {
                val action = p1 as ChatAction
                // The item is looked up from the captured view holder's position at click time,
                // not when the lambda was built. A non-ChatMessage item makes the cast throw.
                val adapter = target as ChatAdapter
                adapter.onActionClick.invoke(
                    adapter.getItem((extra as BotMessageViewHolder).bindingAdapterPosition) as ChatMessage,
                    action
                )
            }
            // Cancels the captured runnable on the holder's handler if it is still pending. The
            // argument is not used.
            9 -> {
                (target as HandlerHolder).handler.removeCallbacks(extra as DelayedRunnable)
            }
            10 -> {
                val state = p1 as UiState
                val targetItems = target as List<Nothing>
                // For extra [a] and target [b, c] the new list is [a, b, c]. The items already in
                // the state are dropped, not merged.
                val extraItems = extra as List<Nothing>
                // The extra items come first, followed by the target items.
                return state.copy(items = extraItems + targetItems)
            }
            11 -> {
                // Share, copy and toast events each get their own path, and any other InviteEvent
                // type throws NoWhenBranchMatchedException.
                val event = p1 as InviteEvent
                val isShare = event is ShareActionEvent
                val context = target as Context
                if (isShare) {
                    context.share((event as ShareActionEvent).text)
                } else {
                    val isCopy = event is CopyActionEvent
                    val fragment = extra as InviteFriendsFragment
                    if (isCopy) {
                        // The clipboard label comes from a string resource of the fragment, and
                        // the event text is the copied content.
                        context.copyToClipboard(
                            fragment.getString(2132017236),
                            (event as CopyActionEvent).text
                        )
                    } else {
                        if (event !is ShowToastEvent) {
                            throw NoWhenBranchMatchedException()
                        }
                        // The fragment's binding must still exist here, or the non-null assertion
                        // throws.
                        val root = fragment.binding!!.root
                        // The snackbar is attached to the fragment's root view and shows the
                        // event's text.
                        val snackbar = SnackbarBuilder.make(
                            root,
                            event.text,
                            -1
                        )
                        val snackbarView = snackbar.view
                        snackbarView.setBackground(
                            ColorResolver.getDrawable(snackbarView.context, 2131231475)
                        )
                        val layoutParams = snackbarView.layoutParams
                        // Both parent layout types get the same gravity, width and 96 dp bottom
                        // margin. The FrameLayout version also zeroes the left, top and right
                        // margins, while the coordinator version changes only the bottom. Any
                        // other layout params pass through untouched.
                        val updatedParams = if (layoutParams is FrameLayout.LayoutParams) {
                            layoutParams.gravity = 81
                            layoutParams.width = -2
                            val displayMetrics = snackbarView.resources.displayMetrics
                            layoutParams.setMargins(0, 0, 0, displayMetrics.dpToPx(96))
                            layoutParams
                        } else if (layoutParams is CoordinatorLayoutParams) {
                            val coordinatorParams = layoutParams as CoordinatorLayoutParams
                            coordinatorParams.gravity = 81
                            coordinatorParams.width = -2
                            val displayMetrics = snackbarView.resources.displayMetrics
                            coordinatorParams.bottomMargin = displayMetrics.dpToPx(96)
                            layoutParams
                        } else {
                            layoutParams
                        }
                        // Setting the params back makes the view lay out again with the changed
                        // gravity, width and margins.
                        snackbarView.setLayoutParams(updatedParams)
                        val messageView = snackbarView.findViewById<TextView>(2131362783)
                        // Puts an icon on the left of the message text, with padding taken from a
                        // dimension resource.
                        messageView.setCompoundDrawablesWithIntrinsicBounds(2131231138, 0, 0, 0)
                        messageView.setCompoundDrawablePadding(
                            snackbarView.context.resources.getDimensionPixelOffset(2131166134)
                        )
                        // Shown only after the background, layout and icon are set, so the
                        // snackbar appears already styled.
                        snackbar.show()
                    }
                }
            }
            else -> {
                (target as Mutex).unlock(null)
            }
        }
        // Every branch that did not return earlier ends here, including the fallback for any kind
        // outside 0 to 11, which unlocks the captured mutex with no owner.
        return Unit
    }
}
