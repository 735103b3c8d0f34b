/*
 * Acts as the inset callback for several screens. invoke receives a top value and a bottom value,
 * and kind decides which views of the receiver take them. Lists, toolbars and inputs get them as
 * padding, while a root layout or a logo gets them as margins. Kind 4 is a fold step over a
 * coroutine context instead: it counts elements that match the collector's own context. The
 * file-level suppression is what lets that branch reach coroutine internals such as
 * collectContext, ScopeCoroutine and parentHandle.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dialogs

import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import coordinator.CoordinatorBinding
import historylist.HistoryListBinding
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import logging.Logger2
import units.dpToPx
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text.GptChatFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.view.ChatInput
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.BookmarksFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.HistoryFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.view.EmptyHistoryView
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation.MainFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation.SettingsFragment
import homework.helper.math.solver.answers.essay.writer.ai.lib.bottomnavbar.SolvoBottomNavBar
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel

// Applies the top/bottom insets to the views of a screen selected by kind;
// kind 4 instead folds a coroutine context for the SafeCollector context check.
internal class PaddingApplier(
    val receiver: Any,
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The cast happens before branching, so every kind needs an Int first argument, even kinds
        // that use only the bottom value. For kind 4 this value is the running fold count.
        val first = p1 as Int
        when (kind) {
            0 -> {
                val bottom = p2 as Int
                val fragment = receiver as BookmarksFragment
                // binding!! throws once the binding is cleared, so this may only run while the
                // fragment's view binding is set.
                val recyclerView = fragment.binding!!.recyclerView as RecyclerView
                // Only the bottom padding changes. Left, top and right are read back and kept.
                recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight, bottom)
                val emptyHistory = fragment.binding!!.emptyHistory as EmptyHistoryView
                emptyHistory.setPadding(emptyHistory.paddingLeft, emptyHistory.paddingTop, emptyHistory.paddingRight, bottom)
                return Unit
            }

            1 -> {
                val bottom = p2 as Int
                Logger2.isEnabled(LogLevel.DEBUG)
                val fragment = receiver as HistoryFragment
                val recyclerView = fragment.binding!!.primaryView as RecyclerView
                recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight, bottom)
                val emptyHistory = fragment.binding!!.secondaryView as EmptyHistoryView
                emptyHistory.setPadding(emptyHistory.paddingLeft, emptyHistory.paddingTop, emptyHistory.paddingRight, bottom)
                return Unit
            }

            2 -> {
                val bottom = p2 as Int
                val fragment = receiver as SettingsFragment
                // The settings list takes the bottom value as padding, while the logo takes it as
                // a bottom margin.
                val recycler = fragment.binding!!.groupSettingRecycler as RecyclerView
                recycler.setPadding(recycler.paddingLeft, recycler.paddingTop, recycler.paddingRight, bottom)
                val logo = fragment.binding!!.logo as ImageView
                val params = logo.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = bottom
                // Reassigning layoutParams makes the view request a new layout. Changing the
                // params object alone would not.
                logo.layoutParams = params
                return Unit
            }

            3 -> {
                val top = first
                val bottom = p2 as Int
                val fragment = receiver as GptChatFragment
                val toolbar = fragment.binding!!.primaryView as MaterialToolbar
                // The toolbar takes the top value as top padding, and its other sides stay
                // unchanged.
                toolbar.setPadding(toolbar.paddingLeft, top, toolbar.paddingRight, toolbar.paddingBottom)
                val input = fragment.binding!!.secondaryView as ChatInput
                val displayMetrics = fragment.resources.displayMetrics
                // The chat input keeps 20 dp of its own space on top of the bottom value. For
                // example, if 20 dp converts to 40 px and bottom is 48, the padding becomes 88.
                val inputBottom = displayMetrics.dpToPx(20) + bottom
                input.setPadding(input.paddingLeft, input.paddingTop, input.paddingRight, inputBottom)
                return Unit
            }

            4 -> {
                // Counts matching context elements; emissions from a foreign Job are rejected
                var count = first
                val element = p2 as CoroutineContext.Element
                val key = element.key
                // Looks up the element with the same key in the context the collector was created
                // in. The result is null if that context has no such element.
                val collectElement = (receiver as SafeCollector<*>).collectContext[key]
                // Jobs are compared by ancestry rather than identity, because an emission may run
                // inside a scoped child coroutine of the collecting job.
                if (key === Job) {
                    val collectJob = collectElement as Job?
                    var emissionParentJob: Job? = element as Job
                    // Climbs only through ScopeCoroutine parents. It stops at the collecting job,
                    // at the first job that is not a scope coroutine, or at null. For example,
                    // emitting inside a scope coroutine whose parent is the collecting job climbs
                    // one level and then matches.
                    while (true) {
                        if (emissionParentJob == null) {
                            break
                        }
                        if (emissionParentJob === collectJob || emissionParentJob !is ScopeCoroutine<*>) {
                            break
                        }
                        emissionParentJob = emissionParentJob.parentHandle?.parent
                    }
                    // Stopping anywhere other than the collecting job means the emission ran in
                    // another coroutine, which fails with the message below.
                    if (emissionParentJob !== collectJob) {
                        val message: StringBuilder =
                            StringBuilder("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of ")
                        message.append(emissionParentJob)
                        message.append(", expected child of ")
                        message.append(collectJob)
                        message.append(".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                        throw IllegalStateException(message.toString())
                    }
                    // When the collect context has no Job, a passing chain ends at null and the
                    // element adds nothing to the count.
                    if (collectJob != null) {
                        count += 1
                    }
                } else {
                    if (element !== collectElement) {
                        // Int.MIN_VALUE keeps the result far below any normal count, even after
                        // later increments. For example, MIN_VALUE plus 3 is still hugely
                        // negative.
                        count = Int.MIN_VALUE
                    } else {
                        count += 1
                    }
                }
                return count
            }

            5 -> {
                val top = first
                val bottom = p2 as Int
                // Here both values become margins on the root, so the whole layout moves inward
                // instead of its content being padded.
                val root = (receiver as CoordinatorBinding).root as CoordinatorLayout
                val params = root.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = bottom
                params.topMargin = top
                root.layoutParams = params
                return Unit
            }

            6 -> {
                val top = first
                val bottom = p2 as Int
                val root = (receiver as HistoryListBinding).root as ConstraintLayout
                // The root takes both values as padding, and its left and right padding are kept.
                root.setPadding(root.paddingLeft, top, root.paddingRight, bottom)
                return Unit
            }

            else -> {
                val top = first
                val bottom = p2 as Int
                // Every kind above 6 lands here and assumes a MainFragment receiver. The toolbar
                // takes the top value and the bottom bar takes the bottom value.
                val fragment = receiver as MainFragment
                val toolbar = fragment.binding!!.toolbar as MaterialToolbar
                toolbar.setPadding(toolbar.paddingLeft, top, toolbar.paddingRight, toolbar.paddingBottom)
                val bottomBar = fragment.binding!!.bottomBar as SolvoBottomNavBar
                bottomBar.setPadding(bottomBar.paddingLeft, bottomBar.paddingTop, bottomBar.paddingRight, bottom)
                return Unit
            }
        }
    }
}
