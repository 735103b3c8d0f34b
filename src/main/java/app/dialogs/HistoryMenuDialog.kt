/*
 * Builds the callbacks for the delete flow on the history and bookmarks screens, with the arm
 * chosen by the branch field set at construction. The first constructor takes branch from its
 * caller. The second always fixes branch at 2, and any branch other than 0 or 1 reaches the state
 * arm. Both value fields are typed Any?, so each arm casts them back to what its constructor
 * stored. The dialog arms hand one shared reference holder to three builder callbacks, and the
 * state arm returns a copied state instead of Unit.
 */
package app.dialogs

import app.camera.ui.UiState
import app.dialog.DialogBuilder
import category.HistoryGroup
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.BookmarksFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.DeleteItemClickListener
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.HistoryFragment
import java.util.ArrayList
import kotlin.jvm.internal.Ref

// Branches 0 and 1 fill in the delete confirmation dialog of the bookmarks and history screens;
// branch 2 puts the selected position and items into the UI state.
internal class HistoryMenuDialog : Function1<Any?, Any> {
    /**
     * Read only by invoke: 0 and 1 select the dialog arms, and every other value, including the
     * fixed 2, selects the state arm.
     */
    @JvmField
    val branch: Int

    /**
     * Holds the fragment for the dialog arms or the list of items for the state arm; if it does
     * not match branch, the cast in invoke throws ClassCastException.
     */
    @JvmField
    val fragment: Any?

    @JvmField
    val bookmark: Any?

    @JvmField
    val position: Int

    constructor(position: Int, branch: Int, fragment: EdgeToEdgeFragment, bookmark: Ref.ObjectRef<*>) {
        this.branch = branch
        this.fragment = fragment
        this.bookmark = bookmark
        this.position = position
    }

    /**
     * Puts the list in the fragment slot and the group in the bookmark slot, which is where the
     * state arm casts them back from.
     */
    constructor(position: Int, activeColorMain: ArrayList<*>, item: HistoryGroup) {
        this.branch = 2
        this.position = position
        this.fragment = activeColorMain
        this.bookmark = item
    }

    override fun invoke(item: Any?): Any {
        when (this.branch) {
            0 -> {
                item as DialogBuilder
                val bookmarksFragment = this.fragment as BookmarksFragment
                item.title = bookmarksFragment.getString(2132017340)
                item.message = bookmarksFragment.getString(2132017339)
                val positiveText = bookmarksFragment.getString(2132017338)
                // The positive, negative and cancel actions all receive this same holder, so a
                // value that one of them stores in it is seen by the others.
                val bookmark = this.bookmark as Ref.ObjectRef<*>
                val positiveAction = DeleteItemClickListener(
                    bookmark as Ref.ObjectRef<HistoryItem?>,
                    bookmarksFragment
                )
                item.positiveButton = Pair(positiveText, positiveAction)
                val negativeText = bookmarksFragment.getString(2132017331)
                val position = this.position
                val negativeAction = DeleteClickListener(
                    position,
                    0,
                    bookmarksFragment,
                    bookmark as Ref.ObjectRef<Any?>
                )
                item.negativeButton = Pair(negativeText, negativeAction)
                // A new cancel action is built and run each time the dialog is cancelled, using
                // the same position, branch and holder as the negative button.
                item.onCancel = {
                    DialogCancelAction(
                        position,
                        0,
                        bookmarksFragment,
                        bookmark as Ref.ObjectRef<Any?>
                    )()
                }
                return Unit
            }

            1 -> {
                item as DialogBuilder
                val historyFragment = this.fragment as HistoryFragment
                item.title = historyFragment.getString(2132017340)
                item.message = historyFragment.getString(2132017339)
                val positiveText = historyFragment.getString(2132017338)
                val bookmark = this.bookmark as Ref.ObjectRef<*>
                // Unlike in the bookmarks arm, the fragment comes before the holder here, so a
                // different constructor of the listener is used.
                val positiveAction = DeleteItemClickListener(
                    historyFragment,
                    bookmark as Ref.ObjectRef<HistoryItem?>
                )
                item.positiveButton = Pair(positiveText, positiveAction)
                val negativeText = historyFragment.getString(2132017331)
                val position = this.position
                val negativeAction = DeleteClickListener(
                    position,
                    1,
                    historyFragment,
                    bookmark as Ref.ObjectRef<Any?>
                )
                item.negativeButton = Pair(negativeText, negativeAction)
                item.onCancel = {
                    DialogCancelAction(
                        position,
                        1,
                        historyFragment,
                        bookmark as Ref.ObjectRef<Any?>
                    )()
                }
                return Unit
            }

            else -> {
                item as UiState
                val position: Int = this.position
                val items = this.fragment as ArrayList<*>
                // The new state gets the position paired with the list plus the group's color; for
                // position 3 and list L the first argument is Pair(3, L).
                return item.copy(
                    Pair(position, items),
                    (this.bookmark as HistoryGroup).color
                )
            }
        }
    }
}
