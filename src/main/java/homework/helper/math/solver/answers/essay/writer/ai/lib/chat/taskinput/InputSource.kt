/*
 * Four entry points; a renamed constant would no longer match names already stored.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput

/**
 * Where a chat was opened from; stored by name in the TaskInput parcel.
 */
enum class InputSource {
    CAMERA,
    CHATS,
    HISTORY,
    MAIN,
}
