/*
 * Runs one completion through the Koin-provided OpenAiApiClient against the StandInServer class
 * rule, which stays up for the whole class. The request carries a system message and a user
 * question for chat-1. The checks show that the reply keeps that chat id, repeats the question and
 * contains the sum the server worked out.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai

import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.Message
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.OpenAiApiClient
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

/**
 * The app's completion client, as Koin wires it, asks the server stand-in and gets its computed
 * answer back as a bot message.
 */
@RunWith(RobolectricTestRunner::class)
class OpenAiApiClientTest {

    companion object {
        /**
         * This is a class rule, so one server is up before the first client call and serves every
         * test.
         */
        @get:ClassRule
        @JvmStatic
        val standIn = StandInServer()
    }

    @After
    fun tearDown() = endAppProcess()

    @Test
    fun aCompletionRequestComesBackAsTheStandInsComputedAnswer() {
        val client = GlobalContext.get().get<OpenAiApiClient>()
        val question = "What is 2+3?"

        val answer = runOnMain {
            client.getCompletion(
                "gpt-4o",
                listOf(
                    Message.SystemMessage("chat-1", "You are a homework helper.", 1L),
                    Message.TextUserMessage("chat-1", question, 2L),
                ),
                1000
            )
        }.getOrThrow()

        assertEquals("chat-1", answer.chatId)
        assertTrue(answer.text, answer.text.contains(question))
        assertTrue(answer.text, answer.text.contains("2+3 = 5"))
        // finished must be true, meaning the reply arrives as one complete message, and the reply
        // must also have an id.
        assertTrue(answer.finished)
        assertTrue(answer.id.isNotEmpty())
    }
}
