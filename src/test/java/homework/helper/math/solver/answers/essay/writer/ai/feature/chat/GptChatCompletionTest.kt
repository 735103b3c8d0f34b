/*
 * Calls the chat completion chain straight from Koin, with no screen involved. It loads the
 * prompts tree, takes prompt 2, and passes a one-message ChatRequest to the ChatSettingsProvider
 * function. The call runs on the main thread through runOnMain, and its Result is unwrapped with
 * getOrThrow, so a failed request fails the test with its own exception. The answer comes from the
 * class rule's server.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat

import app.chat.message.ChatRequest
import app.chat.message.TextUserMessage
import completion.ChatSettingsProvider
import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.model.GptModel
import homework.helper.math.solver.answers.essay.writer.ai.runOnMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import homework.helper.math.solver.answers.essay.writer.ai.StandInServer
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import prompts.PromptsManager

/**
 * The GPT chat's completion chain, as the app's Koin wires it (prompt from R.raw.prompts, prompt
 * text filled with the question, the completion client), gets the stand-in's computed answer.
 */
@RunWith(RobolectricTestRunner::class)
class GptChatCompletionTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val standIn = StandInServer()
    }

    @After
    fun tearDown() = endAppProcess()

    @Test
    fun aQuestionInAPromptChatGetsTheStandInsComputedAnswer() {
        val koin = GlobalContext.get()
        val answer = runOnMain {
            val promptsManager = koin.get<PromptsManager>()
            promptsManager.loadPromptsTree()
            // The tree is loaded before the lookup; the !! fails the test if no prompt has id 2.
            val prompt = promptsManager.getPromptById(2)!!
            koin.get<ChatSettingsProvider>()(
                ChatRequest(prompt, GptModel.GPT4O, listOf(TextUserMessage("What is 6*7?", "chat-8", 1L)))
            )
        }.getOrThrow()

        // The chat id given on the user message comes back on the answer, tying the answer to
        // chat-8.
        assertEquals("chat-8", answer.chatId)
        // The answer text is the assertion's message, so a failure shows what did come back.
        assertTrue(answer.text, answer.text.contains("6*7 = 42"))
    }
}
