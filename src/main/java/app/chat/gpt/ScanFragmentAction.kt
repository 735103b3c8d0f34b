/*
 * Applies one screen update to GptScanChatFragment, chosen by `target`, with the argument cast to
 * what that target needs. Those arguments are a Boolean for the solve-another-task button, a
 * String for the toolbar title, a Pair of toggled and enabled flags for the scan menu item, a List
 * of ChatItem for the chat adapter, or a Context for back navigation. Every target that touches
 * views reads fragment.binding with !!, so it throws NullPointerException if the binding is null
 * when invoked.
 */
package app.chat.gpt

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import app.registrar.NavigationExtensions
import chattype.ChatTypeResolver
import navigation.NavControllerFinder
import chat.messages.ChatItem
import com.google.android.material.appbar.MaterialToolbar
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan.GptScanChatFragment
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.ChatType
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.InputSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import logging.Logger2

// `target` selects which update of the scan chat screen this callback performs.
class ScanFragmentAction(
    val fragment: GptScanChatFragment,
    val target: Int,
) : (Any) -> Unit {
    override fun invoke(msgs: Any) {
        when (target) {
            0 -> {
                val isVisible = msgs as Boolean
                (fragment.binding!!.buttonSolveAnotherTask as AppCompatButton).visibility = if(isVisible) View.VISIBLE else View.GONE
            }

            1 -> {
                val title = msgs as String
                (fragment.binding!!.toolbar as MaterialToolbar).title = title
            }

            2 -> {
                val pair = msgs as Pair<Boolean, Boolean>
                val item = (fragment.binding!!.toolbar as MaterialToolbar).menu.findItem(R.id.action_scan)
                // If the toolbar menu has no action_scan item, the update is skipped.
                if (item != null) {
                    val (isToggled, isEnabled) = pair
                    // Toggled wins over enabled: (true, false) shows the active icon but leaves
                    // the item disabled.
                    when {
                        isToggled -> item.setIcon(R.drawable.ic_scan_to_gpt_camera_active)
                        isEnabled -> item.setIcon(R.drawable.ic_scan_to_gpt_camera_available)
                        else -> item.setIcon(R.drawable.ic_scan_to_gpt_camera_inactive)
                    }
                    val topic = LogTopic.NONE
                    val minLevel = Logger2.minLevel
                    Logger2.log(LogLevel.DEBUG)
                    item.isChecked = isToggled
                    item.isEnabled = isEnabled
                }
            }

            3 -> {
                val context = msgs as Context
                // Any task input that is not an OpenAIInput just navigates up.
                val taskInput = fragment.navArgs.taskInput as? TaskInput.OpenAIInput
                if (taskInput == null) {
                    NavControllerFinder.findNavController(fragment).navigateUp()
                } else {
                    // camera input that is not an image chat returns home, history input reopens its history entry
                    if ((fragment.navArgs.taskInput as TaskInput.OpenAIInput).inputSource == InputSource.CAMERA && ChatTypeResolver.resolve(taskInput) != ChatType.IMAGE) {
                        // This inclusive pop removes homeFragment as well as everything above it.
                        NavControllerFinder.findNavController(fragment).popBackStack(R.id.homeFragment, true)
                    } else if ((fragment.navArgs.taskInput as TaskInput.OpenAIInput).inputSource == InputSource.HISTORY) {
                        // The history entry is opened by its historyId through
                        // ScanHistoryDirection.
                        NavigationExtensions.navigateTo(
                            NavControllerFinder.findNavController(fragment),
                            ScanHistoryDirection(taskInput.historyId)
                        )
                    } else {
                        NavControllerFinder.findNavController(fragment).navigateUp()
                    }
                }
            }

            4 -> {
                // The list is handed to ScanChatAdapter, which diffs it against the current one.
                // The recycler's adapter must be a ScanChatAdapter or the cast throws.
                val messageUiStates = msgs as List<ChatItem>
                ((fragment.binding!!.recycler as RecyclerView).adapter as ScanChatAdapter).submitList(
                    messageUiStates
                )
            }

            else -> {
                // Any other target just navigates up; the Context is cast but not used.
                val context = msgs as Context
                NavControllerFinder.findNavController(fragment).navigateUp()
            }
        }
    }
}
