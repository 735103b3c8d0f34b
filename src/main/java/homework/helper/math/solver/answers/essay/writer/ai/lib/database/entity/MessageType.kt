/*
 * Stored names are read back with valueOf and must match a constant exactly.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity

/**
 * The role of a stored message in its chat; saved in the database by name.
 */
enum class MessageType {
    GREETING,
    REQUEST,
    QUESTION,
    RESPONSE,
    TYPING,
    LIMIT,
    UNKNOWN,
}
