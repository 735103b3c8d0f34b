/*
 * Hands a single bot reply to the view model's processBotAnswer when run, doing nothing else
 * itself.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import botreply.BotReply

internal class ProcessBotReplyJob(
    private val viewModel: EduGeniusChatViewModel,
    private val botReply: BotReply
) {

    suspend fun run() {
        viewModel.processBotAnswer(botReply)
    }
}
