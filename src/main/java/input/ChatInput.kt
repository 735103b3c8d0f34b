/*
 * Wraps the prompt a chat starts from.
 */
package input

import app.prompts.tree.Prompt

/** What an EduGenius chat is asked under: its prompt, whose subtitle names the task type in analytics. */
class ChatInput(val prompt: Prompt?) {

    /**
     * A subtitle of "Math Solver" gives "math solver", and a null prompt or subtitle gives null.
     */
    companion object {
        /** The task type the chats report: the prompt's subtitle in lower case; none without a prompt. */
        fun taskTypeOf(input: ChatInput): String? = input.prompt?.subtitle?.lowercase()
    }
}
