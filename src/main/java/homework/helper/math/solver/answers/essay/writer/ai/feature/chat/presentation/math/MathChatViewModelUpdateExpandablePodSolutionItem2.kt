/*
 * Sets the radio button state on the step whose id matches the given step, searching the steps of
 * every pod block, and publishes the rebuilt list through updateContent.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

internal suspend fun MathChatViewModel.updateStepStatePodSolutionItem(state: SquaredRadioButton.State, step: PodSolutionStepItem) {
    val items = items.map { mutableItem ->
        when (mutableItem) {
            is ChatItem.MathChatMessageItem.PodBlocMessageItem -> {
                // Each pod block is copied even when none of its steps match, and if a step id
                // appears in several blocks, every match gets the new state.
                val steps = mutableItem.steps.map { mutableStep ->
                    if (mutableStep.id == step.id) {
                        mutableStep.copy(state = state)
                    } else {
                        mutableStep
                    }
                }

                mutableItem.copy(steps = steps)
            }

            else -> mutableItem
        }
    }

    updateContent { uiState -> uiState.copy(items = items) }
}
