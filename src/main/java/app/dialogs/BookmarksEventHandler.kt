/*
 * Handles callbacks from the bookmarks screen, with kind choosing the job. Kind 0 turns chat-open
 * events into navigation. Kind 1 opens the history item menu dialog for a list position. Any other
 * kind pushes a PagingData snapshot into the fragment's history adapter. Every branch returns
 * Unit, so one instance can stand in for any lambda of one argument.
 */
package app.dialogs

import androidx.paging.PagingData
import app.dialog.DialogBuilder
import app.registrar.navigateTo
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.BookmarksFragment
import homework.helper.math.solver.answers.essay.writer.ai.lib.dialog.AlertDialogFragment
import kotlin.jvm.internal.Ref
import navigation.NavControllerFinder

internal class BookmarksEventHandler(
    private val fragment: BookmarksFragment,
    private val kind: Int,
) : Function1<Any?, Any?> {

    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Only the two chat-open events navigate, each passing its taskInput to the
                // destination. Events of any other type are ignored.
                when (val event = p1) {
                    is OpenChatGptEvent -> {
                        NavControllerFinder.findNavController(fragment).navigateTo(NavigateToChat(event.taskInput))
                    }

                    is OpenScanChatGptEvent -> {
                        NavControllerFinder.findNavController(fragment).navigateTo(NavigateToScanChat(event.taskInput))
                    }
                }
                return Unit
            }

            1 -> {
                val position = p1 as Int
                // peek reads an already loaded item without triggering a page load. A null slot
                // skips the dialog.
                val item = fragment.historyAdapter.peek(position)
                if (item != null) {
                    // The item is boxed in a Ref so the dialog-building block and its callbacks
                    // share one holder they can clear in place.
                    val ref = Ref.ObjectRef<Any?>()
                    ref.element = item
                    val block = HistoryMenuDialog(position, 0, fragment, ref)
                    val builder = DialogBuilder()
                    block.invoke(builder)
                    AlertDialogFragment(builder).show(fragment.childFragmentManager, "AlertDialogFragment")
                }
                return Unit
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val data = p1 as PagingData<HistoryItem>
                // Binding to the view lifecycle stops presenting this data once the view is
                // destroyed.
                fragment.historyAdapter.submitData(fragment.viewLifecycleOwner.lifecycle, data)
                return Unit
            }
        }
    }
}
