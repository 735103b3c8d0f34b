/*
 * Handles clicks for many lists and views through one listener class. The kind value picks the
 * branch, and target and source carry the two objects that branch needs, cast to the types it
 * expects. Most branches read the clicked item from an adapter at the holder's
 * bindingAdapterPosition and pass it to a callback, either directly or through a
 * CallbackDispatcher. If kind and the objects do not match, the first click throws a
 * ClassCastException.
 */
package app.settings4

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.camera.categories.CategoryAdapter
import app.camera.categories.CategoryViewHolder
import app.camera.ui.NavigationClickListener
import app.chat.filters.FilterChipAdapter
import app.chat.filters.FilterChipViewHolder
import app.chat.gpt.ScanChatAdapter
import app.chat.ui.ChatViewHolder
import chat.ui.ChatsAdapter
import app.developer.options.ButtonViewHolder
import app.developer.options.DeveloperOption
import app.developer.options.DeveloperOptionsAdapter
import app.developer.options.TextViewHolder
import app.developer.options.ToggleViewHolder
import app.dialogs.CallbackDispatcher
import app.discover.events.PromptAdapter
import app.discover.events.PromptViewHolder
import app.feedback.OptionViewHolder
import app.snackbar.SnackbarBuilder
import chat.messages.ImageUserMessageItem
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan.GptScanChatViewHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation.InvitePlateViewHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation.SettingItem
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation.SettingsAdapter
import homework.helper.math.solver.answers.essay.writer.ai.lib.bottomnavbar.SolvoBottomNavBar
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.DislikeSelectOptionHandler
import items.PromptItem
import navbar.BottomNavItem

/**
 * kind is fixed at construction, while target and source mean different objects in each branch,
 * often an adapter and a holder in either order.
 */
class ActionClickListener(
    val kind: Int,
    val target: Any,
    val source: Any
) : View.OnClickListener {

    override fun onClick(p0: View) {
        when (kind) {
            // onActionClick
            0 -> {
                // Wraps the adapter with kind 2, and the action is passed on only while the holder
                // still has a position, so clicks during removal are dropped.
                val callbackAdapter = CallbackDispatcher(source as ActionButtonsAdapter, 2)

                val holder = target as IconViewHolder
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val chatAction =
                        holder.adapter.getItem(holder.bindingAdapterPosition)
                    callbackAdapter.invoke(chatAction)
                }
            }

            // onCategoryClicked
            1 -> {
                // This branch does not check for NO_POSITION, and a null item throws at the
                // non-null assertion.
                val adapterPosition = (source as CategoryViewHolder).bindingAdapterPosition
                val branchGroup = (target as CategoryAdapter).getItem(adapterPosition)!!
                target.onCategoryClicked.invoke(branchGroup)
            }

            // onChipClicked
            2 -> {
                // Filter chips go through a dispatcher built with kind 4, only while the holder is
                // bound; a null chip throws.
                val filterChipAdapter = CallbackDispatcher(source as FilterChipAdapter, 4)

                val holder = target as FilterChipViewHolder
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val filterChip =
                        holder.adapter.getItem(holder.bindingAdapterPosition)!!
                    filterChipAdapter.invoke(filterChip)
                }
            }

            // onViewClicked
            3 -> {
                // An invite plate click sends the settings item at the holder's position to the
                // adapter's item click listener; kind 4 instead passes a DefaultItem given as
                // source directly.
                val invitePlate = target as InvitePlateViewHolder
                if (invitePlate.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val adapter = source as SettingsAdapter
                    adapter.onItemClickListener.invoke(
                        adapter.getItem(invitePlate.bindingAdapterPosition)
                    )
                }
            }

            // onClick(defaultItem)
            4 -> {
                (target as SettingsAdapter)
                    .onItemClickListener
                    .invoke(source as SettingItem.DefaultItem)
            }

            // snackbar action: runs the listener, then dismisses
            5 -> {
                // Here target is the snackbar builder and source is the wrapped listener, which
                // runs first so its action happens before the dismiss call with argument 1.
                val snackbarBuilder = target as SnackbarBuilder
                (source as NavigationClickListener).onClick(p0)
                snackbarBuilder.dismiss(1)
            }

            // image message click
            6 -> {
                // Wraps the scan chat adapter with kind 9; the item comes from holder.callbacks,
                // and only image user messages are forwarded, so clicks on other message types do
                // nothing.
                val scanChatAdapter = CallbackDispatcher(source as ScanChatAdapter, 9)

                val holder = target as GptScanChatViewHolder
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val item = holder.callbacks.getItem(holder.bindingAdapterPosition)
                    if (item is ImageUserMessageItem) {
                        scanChatAdapter.invoke(item)
                    }
                }
            }

            // onItemClick
            7 -> {
                // The chat holder's position goes to getItem without a NO_POSITION check.
                val adapter = target as ChatsAdapter
                adapter
                    .onItemClick
                    .invoke(
                        adapter.getItem(
                            (source as ChatViewHolder).bindingAdapterPosition
                        )
                    )
            }

            // onItemClick
            8 -> {
                // Developer button rows cast their item to ButtonOption and run its action, so any
                // other option type at that position throws.
                val buttonViewHolder = target as ButtonViewHolder
                if (buttonViewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    (
                        (source as DeveloperOptionsAdapter)
                            .getItem(buttonViewHolder.bindingAdapterPosition) as DeveloperOption.ButtonOption
                        )
                        .action
                        .invoke()
                }
            }

            // onItemClick
            9 -> {
                // Toggle rows cast only to the DeveloperOption base type, so whatever option is at
                // that position runs its own action.
                val toggleViewHolder = target as ToggleViewHolder
                if (toggleViewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    ((source as DeveloperOptionsAdapter)
                        .getItem(toggleViewHolder.bindingAdapterPosition) as DeveloperOption).action.invoke()
                }
            }

            // onItemClick
            10 -> {
                // Text rows need a TextOption at that position, the same pattern as the button
                // branch.
                val textViewHolder = target as TextViewHolder
                if (textViewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    (
                        (source as DeveloperOptionsAdapter)
                            .getItem(textViewHolder.bindingAdapterPosition) as DeveloperOption.TextOption
                        )
                        .action
                        .invoke()
                }
            }

            // onClick
            11 -> {
                // Uses the SettingsAdapter from app.settings, not the one in kind 3; its
                // onOptionClick must be a DislikeSelectOptionHandler, which then receives the
                // option at the holder's position.
                val adapter = target as app.settings.SettingsAdapter
                val dislikeHandler = adapter.onOptionClick as DislikeSelectOptionHandler
                dislikeHandler
                    .invoke(
                        adapter.getItem((source as OptionViewHolder).bindingAdapterPosition)
                    )
            }

            // onPromptSelected
            12 -> {
                // Only PromptItem entries reach onPromptClicked, and other item types are ignored.
                // Any kind above 12 falls to the else branch, which passes source as a
                // BottomNavItem to the nav bar's listener if one is set.
                val adapterPosition = (source as PromptViewHolder).bindingAdapterPosition
                val promptAdapter = target as PromptAdapter
                val prompt = promptAdapter.getItem(adapterPosition)
                if (prompt is PromptItem) {
                    promptAdapter.onPromptClicked.invoke(prompt)
                }
            }

            // onActionClicked
            else -> {
                ((target as SolvoBottomNavBar)
                    .onMenuItemClickListener
                    ?.invoke(source as BottomNavItem)
                    ?: Unit)
            }
        }
    }
}
