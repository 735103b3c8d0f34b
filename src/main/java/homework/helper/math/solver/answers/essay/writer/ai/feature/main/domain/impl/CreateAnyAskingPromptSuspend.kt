/*
 * Builds a Prompt for open-ended asking, taking its title and single example from string resources
 * through the use case's resourceProvider; all other fields are constants.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.feature.main.R
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Prompt

class CreateAnyAskingPromptSuspend(
    private val useCase: CreateAnyAskingPromptUseCaseImpl
) {
    suspend operator fun invoke(): Prompt {
        // Both strings are read on every call and never cached.
        return Prompt(
            "100",
            useCase.resourceProvider.getString(R.string.remote_config_any_asking_prompt_title),
            "ask anything",
            "{placeholder1}",
            listOf(useCase.resourceProvider.getString(R.string.remote_config_any_asking_prompt_examples)),
            2,
            "#AEF161",
            "",
        )
    }
}
