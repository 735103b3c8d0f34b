/*
 * Four chat kinds: plain text, LaTeX, image and graphics tasks.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput

/** What a GPT chat is about, resolved from its task input (chat.taskinput.resolveChatType). */
enum class ChatType {
    TEXT,
    LATEX,
    IMAGE,
    GRAPHICS,
}
