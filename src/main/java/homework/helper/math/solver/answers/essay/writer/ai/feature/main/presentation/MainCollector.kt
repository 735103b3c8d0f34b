/*
 * Turns values from the view model's flows into view-state updates. When kind is 0, each value is
 * cast to a Boolean premium flag. For any other kind, each value is cast to a UiEvent. Both paths
 * call the view model's use cases and write through viewState.update with copy, so they share the
 * view model's single state holder.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation

import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import kotlinx.coroutines.flow.FlowCollector
import events.UiEvent
import logging.Logger
import reward.ContinueAction

/**
 * A value whose type does not match the cast for its kind throws ClassCastException out of emit
 * and ends that collection.
 */
class MainCollector(
    private val viewModel: MainViewModel,
    private val kind: Int
) : FlowCollector<Any> {
    override suspend fun emit(value: Any): Unit =
        when (kind) {
            0 -> handleFlag(value as Boolean)
            else -> handleEvent(value as UiEvent)
        }

    private suspend fun handleEvent(event: UiEvent) {
        // Only the debug level check is done; nothing is logged.
        Logger.isEnabled(LogLevel.DEBUG)

        when (event) {
            is ContinueAction -> {
                // Only ContinueAction refreshes freeRequestLeft; every other event returns without
                // touching state.
                val freeRequestLeft = viewModel.getFreeRequestLeftUseCase()
                viewModel.viewState.update { copy(freeRequestLeft = freeRequestLeft) }
            }
            else -> return
        }
    }

    private suspend fun handleFlag(flag: Boolean) {
        // Only the debug level check is done; nothing is logged.
        Logger.isEnabled(LogLevel.DEBUG)

        // A true flag hides the balloon without calling any use case. A false flag re-reads the
        // free request count and the balloon check, then writes both in one update.
        if (flag) viewModel.viewState.update {
            copy(
                showProBalloon = false
            )
        } else {
            val freeRequestLeft = viewModel.getFreeRequestLeftUseCase()
            val showProBalloon = viewModel.checkProInfoBalloonUseCase()
            viewModel.viewState.update {
                copy(
                    showProBalloon = showProBalloon,
                    freeRequestLeft = freeRequestLeft
                )
            }
        }
    }
}
